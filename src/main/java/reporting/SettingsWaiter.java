/*
 * Blocks the calling thread until an AsyncResult finishes or the timeout passes.
 */
package reporting;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import executors.DirectExecutor;
import tasks.AsyncResult;
import tasks.CompletionListener;

public final class SettingsWaiter {
    /**
     * Mutable and shared by all callers; the default wait is four seconds.
     */
    public static long timeoutMillis = 4000;

    /** Waits for the task up to timeoutMillis; gives its result or throws its exception. */
    public static Object await(AsyncResult task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The listener only counts the latch down, on whatever thread delivers the completion.
        task.listenerQueue.add(new CompletionListener(DirectExecutor.INSTANCE, null) {
            @Override
            public void onComplete(AsyncResult finished) {
                done.countDown();
            }
        });
        // finish flushes only the listeners queued at that moment, so a task that finished earlier
        // needs this flush, or the wait would run out the timeout.
        task.flushIfComplete();
        if (!done.await(timeoutMillis, TimeUnit.MILLISECONDS)) throw new TimeoutException();
        // A canceled task that has no error returns its null result.
        if (task.error != null) throw task.error;
        return task.result;
    }
}
