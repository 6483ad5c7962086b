package concurrent;

/** Completes a pending result. */
public interface Input {
    /**
     * Called when the pending work finishes, with its result.
     */
    void set(Object result);
}
