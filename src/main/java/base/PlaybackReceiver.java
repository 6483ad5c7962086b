/*
 * Updates the home screen's mini player on PlayerService broadcasts. On PLAY it shows both bars,
 * fills the image, name and description from the station at currentPosition, and sets the pause
 * icon. On PAUSE it only swaps the icon to play, leaving the bars and text as they were.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calverix.radiokhmerpro.ui.home.MainActivity;

import app.ads.data.AdRepository;
import models.AdItem;

/** Kinds 0 (PLAY) and 1 (PAUSE): the home mini player shows the playing station or the paused state. */
public class PlaybackReceiver extends BroadcastReceiver {
    public final Object value;
    public final int kind;

    public PlaybackReceiver(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity activity = (MainActivity) value;
        switch (kind) {
            case 0:
                // Reads the shared station list, so stationList must be set and currentPosition in
                // range, or get throws.
                AdItem station = (AdItem) AdRepository.stationList.get(AdRepository.currentPosition);
                activity.topBar.setVisibility(View.VISIBLE);
                activity.bottomBar.setVisibility(View.VISIBLE);
                // Surrounding whitespace is trimmed from the image URL before Glide loads it into
                // the avatar.
                Glide.with(activity).load(station.imageUrl.trim()).into(activity.avatarImage);
                activity.primaryLabel.setText(station.name);
                activity.secondaryLabel.setText(station.description);
                activity.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case 1:
                activity.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }
}
