package app.remote.callback;

import java.util.HashMap;
import java.util.Map;

/** A remote call's state: its listener registrations by key. */
public class RemoteCall {
    /**
     * Keyed registrations; a new one under the same key replaces the old.
     */
    public final Map registrations = new HashMap();
}
