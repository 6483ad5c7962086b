/*
 * Hands a resolved stream address to the TV player screen and starts playback there. For kind 26,
 * value must be an ATVPlayerActivity or the cast throws ClassCastException; other kinds ignore the
 * result.
 */
package androidx.fragment.app;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

/** Kind 26: the TV player's resolved stream address; kind 27 is only held. */
public class ResultListener {
    public final Object value;
    public final int kind;

    public ResultListener(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public void onResult(String streamUrl) {
        switch (kind) {
            case 26:
                ATVPlayerActivity activity = (ATVPlayerActivity) value;
                activity.streamUrl = streamUrl;
                activity.startPlayback();
        }
    }
}
