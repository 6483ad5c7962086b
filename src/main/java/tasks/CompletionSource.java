/*
 * Exposes a task and completes it with a value or an error; only the first call counts.
 */
package tasks;

/** Completes its task from outside. */
public class CompletionSource {
    public final AsyncResult task = new AsyncResult();

    public void setResult(Object result) {
        task.finish(result, null, false);
    }

    public void setError(Exception error) {
        task.finish(null, error, false);
    }
}
