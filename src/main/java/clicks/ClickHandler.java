/*
 * Serves three screens, chosen by kind. On the TV player (6), every click is handled and returns.
 * On the home screen (7), the logo opens the drawer and the title opens the list screen. On the
 * list screen (8), the cover image goes back. Any other click, or any other kind, reaches the
 * player command at the end, which is sent to PlayerService as a start intent.
 */
package clicks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

import app.ads.data.AdRepository;

/** The screens' clicks: kind 6 the TV player, 7 the home screen, 8 the list screen. */
public class ClickHandler implements View.OnClickListener {
    public final Object value;
    public final int kind;

    public ClickHandler(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (kind) {
            case 6: {
                ATVPlayerActivity activity = (ATVPlayerActivity) value;
                if (id == R.id.next_button) {
                    // Flips against the current configuration: landscape asks for portrait, and
                    // anything else, portrait or undefined, asks for landscape.
                    boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // Every other view on this screen acts as back, not only a dedicated back
                    // button.
                    activity.onBackPressed();
                }
                return;
            }
            case 7: {
                MainActivity activity = (MainActivity) value;
                // Opens the drawer whose panel is the home screen's infoView.
                if (id == R.id.logo_image) {
                    ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(activity.infoView);
                    return;
                }
                if (id == R.id.m_title_text) {
                    // Needs a station already chosen, since stationList must hold one at
                    // currentPosition. The current tab's index also serves as the index into
                    // categories, matching how the pager was built.
                    Intent intent = new Intent(activity, MediaListActivity.class)
                            .putExtra("stations", (java.io.Serializable) AdRepository.stationList.get(AdRepository.currentPosition))
                            .putExtra("types", (java.io.Serializable) AdRepository.getInstance(activity).categories.get(activity.viewPager.getCurrentItem()));
                    activity.startActivity(intent);
                    return;
                }
                // break, not return: other home-screen views go on to the player command below.
                break;
            }
            case 8:
                if (id == R.id.cover_image) {
                    ((MediaListActivity) value).onBackPressed();
                    return;
                }
                break;
        }
        // The mini player's buttons of kinds 7 and 8: previous, pause or resume, stop.
        String action = id == R.id.option_button ? PlayerService.PREVIOUS : id == R.id.cast_button ? PlayerService.STOP
                : PlayerService.player.isPlaying() ? PlayerService.PAUSE : PlayerService.RESUME;
        // option_button sends PREVIOUS and cast_button sends STOP; any other id sends PAUSE or
        // RESUME. Choosing between those two calls isPlaying on PlayerService.player, so that
        // player must already exist.
        Activity activity = (Activity) value;
        activity.startService(new Intent(activity, PlayerService.class).setAction(action));
    }
}
