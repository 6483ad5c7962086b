package audio;

import android.os.Handler;

import java.util.function.Consumer;

/** Where audio sink errors go: posted on handler to listener. */
public class AudioSinkHolder {
    /**
     * Both stay null until assigned by whoever routes sink errors.
     */
    public Handler handler;
    public Consumer listener;
}
