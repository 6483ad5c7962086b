/*
 * Wraps LocalBroadcastManager to register and unregister receivers and to send intents that carry
 * only an action, all within the app's process.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's broadcasts within its own process. */
public final class LocalBroadcasts {
    public final LocalBroadcastManager manager;

    public LocalBroadcasts(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Makes a new wrapper on each call, around the single manager the library keeps per process.
     */
    public static LocalBroadcasts getInstance(Context context) {
        return new LocalBroadcasts(LocalBroadcastManager.getInstance(context));
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * The intent has no extras, so receivers can tell broadcasts apart only by their action.
     */
    public void send(String action) {
        manager.sendBroadcast(new Intent(action));
    }
}
