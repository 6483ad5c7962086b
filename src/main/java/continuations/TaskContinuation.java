/*
 * Selects a continuation by kind. Kind 16 ignores the finished task and yields a finished task
 * holding null. Every other kind throws UnsupportedOperationException.
 */
package continuations;

import async.ResultCallback;
import taskutil.TaskResults;
import tasks.AsyncResult;

public class TaskContinuation implements ResultCallback {
    public final int kind;

    public TaskContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object translateAppSetIdError(AsyncResult result) {
        switch (kind) {
            case 16:
                // Ends the fetch in a task with a null result.
                return TaskResults.forValue(null);
            default:
                throw new UnsupportedOperationException("kind " + kind);
        }
    }
}
