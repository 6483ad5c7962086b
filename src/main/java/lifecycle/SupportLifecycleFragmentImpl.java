package lifecycle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import tasks.TaskOnStopCallback;

/** A headless fragment that holds callbacks by name and tells them when its activity stops. */
public class SupportLifecycleFragmentImpl extends Fragment {
    /**
     * Weak keys, so an entry goes away once nothing else holds its key.
     */
    public static final WeakHashMap INSTANCES = new WeakHashMap();
    public final Map callbacks = new HashMap();

    /**
     * A name that is absent gives null; a value of another type throws ClassCastException.
     */
    public synchronized Object getCallbackOrNull(Class type, String name) {
        return type.cast(callbacks.get(name));
    }

    @Override
    public void onStop() {
        // Fragment requires the super call and throws SuperNotCalledException without it.
        super.onStop();
        // Every stored callback must be a TaskOnStopCallback, or this cast throws.
        for (Object callback : callbacks.values()) {
            ((TaskOnStopCallback) callback).onStop();
        }
    }
}
