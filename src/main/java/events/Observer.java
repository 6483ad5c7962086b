package events;

import android.os.Bundle;

/** Hears the app's handled exceptions. */
public interface Observer {
    /**
     * Receives the params of each handled exception as a bundle.
     */
    void logAppException(Bundle params);
}
