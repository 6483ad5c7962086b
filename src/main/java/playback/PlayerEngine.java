/*
 * Keeps one MediaPlayer for the engine's lifetime: play resets it and prepares the new URL
 * asynchronously, leaving the start of playback to the caller's prepared listener, while stop
 * halts it and records that in stopped.
 */
package playback;

import android.media.MediaPlayer;

import logging.LogHelper;

/** Plays a station's stream on the platform MediaPlayer. */
public class PlayerEngine {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final MediaPlayer.OnPreparedListener listener;
    public boolean stopped;

    public PlayerEngine(MediaPlayer.OnPreparedListener listener) {
        this.listener = listener;
    }

    /** Starts preparing the stream; the listener starts it once prepared. */
    public void play(String url) {
        stopped = false;
        // Resetting first returns the player to its idle state, so play can be called again after
        // an earlier stream or a stop.
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(listener);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or I/O failure is only logged; stopped stays false and nothing plays.
            LogHelper.log(e.toString(), "PlayerEngine");
        }
    }

    public void stop() {
        mediaPlayer.stop();
        stopped = true;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
