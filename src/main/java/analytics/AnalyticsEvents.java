package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records each event as a list: origin, name, params. */
public class AnalyticsEvents implements AnalyticsListener {
    public final List events = new ArrayList();

    /**
     * Appends every call, repeats included, in arrival order.
     */
    @Override
    public void logEvent(String origin, String name, Bundle params) {
        events.add(Arrays.asList(origin, name, params));
    }
}
