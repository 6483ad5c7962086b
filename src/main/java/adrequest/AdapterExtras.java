package adrequest;

import android.os.Bundle;

import java.util.HashSet;

/** Ad request extras: test devices and each mediation network's bundle by adapter name. */
public class AdapterExtras {
    /**
     * A set, so each test device is listed only once however often added.
     */
    public final HashSet testDevices = new HashSet();
    public final Bundle networkExtras = new Bundle();
}
