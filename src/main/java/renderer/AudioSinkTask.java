package renderer;

import audio.AudioSinkHolder;

/** Kind 1: hands the audio sink error in value to the holder's listener. */
public class AudioSinkTask implements Runnable {
    public final AudioSinkHolder holder;
    public final Object value;
    public final int kind;

    public AudioSinkTask(AudioSinkHolder holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind other than 1 does nothing.
        switch (kind) {
            case 1:
                // value goes to the listener unchanged, on the thread that runs this task.
                holder.listener.accept(value);
        }
    }
}
