/*
 * A global layout listener whose kind selects an action. Kind 4 treats value as the player
 * activity and, after each layout pass, sets its media player window to the video frame's current
 * width and height. Other kinds do nothing.
 */
package viewtree;

import android.view.ViewTreeObserver;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

/** Kind 4: keeps the player's window the size of video_frame. */
public class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object value;
    public final int kind;

    public GlobalLayoutHandler(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 4:
                ATVPlayerActivity activity = (ATVPlayerActivity) value;
                activity.mediaPlayer.mWindow.setWindowSize(activity.videoFrame.getWidth(), activity.videoFrame.getHeight());
        }
    }
}
