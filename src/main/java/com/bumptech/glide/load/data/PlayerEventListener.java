package com.bumptech.glide.load.data;

import org.videolan.libvlc.MediaPlayer;

import logging.LogHelper;

/** Kind 19: logs the TV player's events. */
public class PlayerEventListener implements MediaPlayer.EventListener {
    public final int kind;

    public PlayerEventListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Every event type is logged under the ATVPlayerActivity tag; other kinds log nothing.
        switch (kind) {
            case 19:
                LogHelper.log("Player event " + event.type, "ATVPlayerActivity");
        }
    }
}
