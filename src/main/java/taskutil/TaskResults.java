/*
 * Builds tasks that are already complete with a value or an error, so a continuation added through
 * then() runs as soon as it is added.
 */
package taskutil;

import tasks.AsyncResult;

/** Tasks that are finished already. */
public final class TaskResults {
    public static AsyncResult forValue(Object value) {
        AsyncResult task = new AsyncResult();
        task.finish(value, null, false);
        return task;
    }

    public static AsyncResult forError(Exception error) {
        AsyncResult task = new AsyncResult();
        task.finish(null, error, false);
        return task;
    }
}
