package clock;

import android.app.Application;

/** The running Application, set when the first screen starts. */
public final class ApplicationHolder {
    /**
     * Null until a BaseActivity is created; later creates overwrite it.
     */
    public static Application instance;
}
