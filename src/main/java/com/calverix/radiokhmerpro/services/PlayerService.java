/*
 * A started service that plays the station at AdRepository.currentPosition through a PlayerEngine
 * kept in a static field and created on the first command. Each command carries one action.
 * PREVIOUS steps back and plays, PLAY plays, PAUSE and STOP halt playback and broadcast PAUSE, and
 * RESUME either prepares the station again or continues. onPrepared starts the MediaPlayer and
 * broadcasts PLAY to in-process receivers.
 */
package com.calverix.radiokhmerpro.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.ads.data.AdRepository;
import broadcast.LocalBroadcasts;
import models.AdItem;
import playback.PlayerEngine;

/** Plays AdRepository.stationList at currentPosition; each change is broadcast as PLAY or PAUSE. */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener {
    public static final String PLAY = "play", PAUSE = "pause", RESUME = "resume", STOP = "stop", PREVIOUS = "previous";
    public static PlayerEngine player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept across commands; whichever command arrives first creates it.
        if (player == null) player = new PlayerEngine(this);
        // The intent's action must not be null, since switching on a null string throws
        // NullPointerException.
        switch (intent.getAction()) {
            case PREVIOUS:
                // From the first station it goes round to the last, then plays it.
                int position = AdRepository.currentPosition == 0 ? AdRepository.stationList.size() : AdRepository.currentPosition;
                // With 5 stations, position 0 becomes 5 - 1 = 4, and position 3 becomes 2.
                AdRepository.currentPosition = position - 1;
            // PREVIOUS has no break, so it falls through to here and plays the new position.
            case PLAY:
                playCurrent();
                break;
            case PAUSE:
                player.mediaPlayer.pause();
                send("com.calverix.radiokhmerpro.PAUSE");
                break;
            case RESUME:
                // A stopped player prepares the station again; a paused one goes on.
                if (player.stopped) {
                    playCurrent();
                } else {
                    onPrepared(player.mediaPlayer);
                }
                break;
            case STOP:
                // STOP broadcasts PAUSE too, so the screens show the play icon after either
                // action.
                player.stop();
                send("com.calverix.radiokhmerpro.PAUSE");
                break;
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    public void playCurrent() {
        player.play(((AdItem) AdRepository.stationList.get(AdRepository.currentPosition)).url);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Serves both as the prepared callback and as RESUME's direct path for a paused player, so
        // start covers both cases.
        mediaPlayer.start();
        send("com.calverix.radiokhmerpro.PLAY");
    }

    public void send(String action) {
        LocalBroadcasts.getInstance(getApplicationContext()).send(action);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means no client can bind.
        return null;
    }
}
