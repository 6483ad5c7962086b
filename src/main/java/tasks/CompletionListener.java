/*
 * Pairs a completion callback with an executor and a cancel flag. deliver schedules a
 * check-and-call on the executor, so setting canceled before that scheduled work runs drops the
 * notification.
 */
package tasks;

import androidx.fragment.app.CompleteListener;

import java.util.concurrent.Executor;

/** Delivers a finished task to its listener on the executor, unless canceled first. */
public class CompletionListener {
    public final Executor executor;
    public final CompleteListener listener;
    public volatile boolean canceled;

    public CompletionListener(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void deliver(final AsyncResult task) {
        executor.execute(() -> {
            if (!canceled) onComplete(task);
        });
    }

    /**
     * Subclasses override this; the base version needs a non-null listener.
     */
    public void onComplete(AsyncResult task) {
        listener.onComplete(task);
    }
}
