package calls;

/** A call that answers its listener once. */
public interface TaskSource {
    void enqueue(TaskListener listener);

    /**
     * Stops the request; TaskFuture calls this on an interrupting cancel.
     */
    void cancel();
}
