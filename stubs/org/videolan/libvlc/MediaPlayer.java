// Stand-in for the native VLC player: keeps state, plays nothing.
package org.videolan.libvlc;

/**
 * Keeps player state in fields; play and stop notify the listener synchronously, whereas libVLC
 * reports these events later, asynchronously.
 */
public class MediaPlayer {
    public final AWindow mWindow = new AWindow();
    public Media media;
    public boolean playing, released;
    public int volume = 100;
    public EventListener listener;

    public MediaPlayer(LibVLC libVlc) {}

    public void setMedia(Media media) { this.media = media; }

    public void play() { playing = true; fire(Event.Playing); }

    public void stop() { playing = false; fire(Event.Stopped); }

    public void release() { released = true; }

    public void setEventListener(EventListener listener) { this.listener = listener; }

    public void setVolume(int volume) { this.volume = volume; }

    void fire(int type) {
        if (listener != null) listener.onEvent(new Event(type));
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 1, Stopped = 2;
        public final int type;

        public Event(int type) { this.type = type; }
    }
}
