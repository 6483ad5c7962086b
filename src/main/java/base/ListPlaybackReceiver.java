/*
 * Refreshes the list screen's mini player on each local playback broadcast it is registered for.
 * Kinds 0 and 1 do the same thing, and any other kind does nothing.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

/** Kinds 0 (PLAY) and 1 (PAUSE): the list screen's mini player follows the player. */
public class ListPlaybackReceiver extends BroadcastReceiver {
    public final Object value;
    public final int kind;

    public ListPlaybackReceiver(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
            case 1:
                ((MediaListActivity) value).updateMiniPlayer();
        }
    }
}
