package calls;

import java.util.concurrent.CompletableFuture;

/** A future of a call's answer; cancelling it cancels the call. */
public class TaskFuture extends CompletableFuture {
    public final TaskSource source;

    public TaskFuture(TaskSource source) {
        this.source = source;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only an interrupting cancel stops the call; cancel(false) just settles the future.
        if (mayInterruptIfRunning) source.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
