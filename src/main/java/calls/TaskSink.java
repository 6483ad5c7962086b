package calls;

import java.lang.reflect.Type;

/** Adapts a call into another result type. */
public interface TaskSink {
    Type getType();

    /**
     * Returns the source adapted to the type getType names.
     */
    Object bindTaskSource(TaskSource source);
}
