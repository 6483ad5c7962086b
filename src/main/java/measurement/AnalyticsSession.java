package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records each event as a list: origin, name, params, the two flags, time. */
public class AnalyticsSession {
    public ServiceClient owner;
    public final List events = new ArrayList();

    public void logEvent(String origin, String name, Bundle params, boolean flag1, boolean flag2, long timeMillis) {
        // Arrays.asList gives a fixed-size list; the flags and the time are boxed.
        events.add(Arrays.asList(origin, name, params, flag1, flag2, timeMillis));
    }
}
