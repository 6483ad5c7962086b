/*
 * A callback interface taking an origin, an event name and a Bundle of parameters.
 */
package measurement;

import android.os.Bundle;

public interface ClientCallback {
    void logErrorEvent(String origin, String name, Bundle params);
}
