/*
 * A one-shot result holder with a listener queue. finish sets the outcome once under the lock,
 * then flushes the queued CompletionListeners, and each listener hands the task on through its own
 * executor. A listener added after completion runs only when something calls flushIfComplete,
 * which then() does itself. then chains a continuation and copies the outcome of the task it
 * returns into a new task, so continueWithTask and onSuccessTask build chains of tasks.
 */
package tasks;

import async.ResultCallback;
import executors.DirectExecutor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/** A task: completes once with a result, an exception or as canceled, then runs its listeners. */
public class AsyncResult {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception error;
    public final Queue listenerQueue = new ConcurrentLinkedQueue();

    public synchronized boolean succeeded() {
        // A canceled task or one with an error is not a success; a success may still carry a null
        // result.
        return complete && !canceled && error == null;
    }

    public synchronized Exception exception() {
        return error;
    }

    public synchronized Object getResult() {
        return result;
    }

    /** Completes the task, only the first time, then flushes its listeners. */
    public boolean finish(Object result, Exception error, boolean canceled) {
        synchronized (this) {
            // A second finish is ignored and returns false, so the first outcome wins; for
            // example, a setError after setResult changes nothing.
            if (complete) return false;
            this.result = result;
            this.error = error;
            this.canceled = canceled;
            complete = true;
        }
        // Flushing outside the lock means listeners that run inline do not run while this task's
        // lock is held.
        flushIfComplete();
        return true;
    }

    /** Hands the finished task to each queued listener, once. */
    public void flushIfComplete() {
        if (!complete) return;
        CompletionListener listener;
        // poll removes each listener as it is taken, so a listener is delivered at most once even
        // when two threads flush.
        while ((listener = (CompletionListener) listenerQueue.poll()) != null) {
            listener.deliver(this);
        }
    }

    public AsyncResult continueWithTask(Executor executor, ResultCallback continuation) {
        // Runs the continuation whatever the outcome, including a failure or a cancel.
        return then(executor, continuation, false);
    }

    /** Like continueWithTask, but a failed or canceled task passes on as it is. */
    public AsyncResult onSuccessTask(Executor executor, ResultCallback continuation) {
        return then(executor, continuation, true);
    }

    public AsyncResult then(Executor executor, final ResultCallback continuation, final boolean onSuccess) {
        final AsyncResult next = new AsyncResult();
        listenerQueue.add(new CompletionListener(executor, null) {
            @Override
            public void onComplete(AsyncResult task) {
                // With onSuccess set, a failed or canceled task passes its error and canceled flag
                // to next without running the continuation.
                if (onSuccess && !task.succeeded()) {
                    next.finish(null, task.error, task.canceled);
                    return;
                }
                try {
                    // The continuation must return an AsyncResult; any other value, or null,
                    // throws, and the catch turns that into a failed next task.
                    AsyncResult chained = (AsyncResult) continuation.translateAppSetIdError(task);
                    chained.listenerQueue.add(new CompletionListener(DirectExecutor.INSTANCE, null) {
                        @Override
                        public void onComplete(AsyncResult done) {
                            next.finish(done.result, done.error, done.canceled);
                        }
                    });
                    // Needed when the chained task is already finished, as tasks from TaskResults
                    // are, because its own flush has already run.
                    chained.flushIfComplete();
                } catch (Exception e) {
                    next.finish(null, e, false);
                }
            }
        });
        // Runs the new listener at once if this task is already complete.
        flushIfComplete();
        return next;
    }
}
