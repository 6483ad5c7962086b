package adsdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one Tracker whose records grow with every call; nothing here clears them.
 */
public class AnalyticsHost {
    public final Tracker tracker = new Tracker();

    /** Records timings and failures as lists: code, elapsed ms (then the failure's details). */
    public static class Tracker {
        public final List records = new ArrayList();

        /**
         * A two-entry record, against the five entries of a failure.
         */
        public void recordTiming(int code, long elapsedMillis) {
            records.add(Arrays.asList(code, elapsedMillis));
        }

        public void recordFailure(int code, long elapsedMillis, Object request, Object response, String message) {
            records.add(Arrays.asList(code, elapsedMillis, request, response, message));
        }
    }
}
