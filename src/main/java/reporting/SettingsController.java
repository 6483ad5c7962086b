package reporting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.AsyncResult;

/** Crash handling: crashes recorded (as time, thread, exception, context) on a one-thread worker. */
public class SettingsController {
    public final Worker worker = new Worker();
    /**
     * Guarded by synchronizing on the list itself; readers must lock it too.
     */
    public final List crashes = new ArrayList();

    public static class Worker {
        public final Queue queue = new Queue();
    }

    public static class Queue {
        /**
         * A single thread, so crash jobs run one at a time, in submission order.
         */
        final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "crash-worker");
            // A daemon thread, so a pending job does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });

        /** Runs the job on the worker thread; the task finishes with its result or exception. */
        public AsyncResult submit(Callable job) {
            AsyncResult task = new AsyncResult();
            executor.execute(() -> {
                try {
                    // The job's own exceptions fail the task instead of reaching the thread;
                    // Errors are not caught.
                    task.finish(job.call(), null, false);
                } catch (Exception e) {
                    task.finish(null, e, false);
                }
            });
            return task;
        }
    }
}
