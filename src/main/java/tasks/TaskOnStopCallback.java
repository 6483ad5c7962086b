/*
 * Registers itself in the fragment's callback map under "TaskOnStopCallback", replacing any
 * earlier entry. When the fragment stops, it marks every registered listener canceled and forgets
 * them, so deliveries that have not run yet are dropped.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

import lifecycle.SupportLifecycleFragmentImpl;

/** Cancels the listeners it holds when the fragment's activity stops. */
public class TaskOnStopCallback {
    public final List listeners = new ArrayList();

    public TaskOnStopCallback(SupportLifecycleFragmentImpl fragment) {
        fragment.callbacks.put("TaskOnStopCallback", this);
    }

    public synchronized void register(CompletionListener listener) {
        listeners.add(listener);
    }

    public synchronized void onStop() {
        for (Object listener : listeners) {
            ((CompletionListener) listener).canceled = true;
        }
        listeners.clear();
    }
}
