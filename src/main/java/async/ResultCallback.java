package async;

import tasks.AsyncResult;

/** A continuation: takes the finished task and gives the next result (a task where chained). */
public interface ResultCallback {
    /**
     * Called with the finished task; may throw any checked exception.
     */
    Object translateAppSetIdError(AsyncResult result) throws Exception;
}
