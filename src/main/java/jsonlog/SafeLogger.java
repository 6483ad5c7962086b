package jsonlog;

/** The shared JSON log writer. */
public final class SafeLogger {
    /**
     * The one shared writer, created eagerly when the class loads.
     */
    public static final SafeLogger instance = new SafeLogger();
}
