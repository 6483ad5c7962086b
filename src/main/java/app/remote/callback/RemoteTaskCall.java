/*
 * Base for a call against a remote service, tagged with an int kind. Subclasses decide whether the
 * call is cached and which features it needs, then run it. They report failure either as a Status
 * or as a RuntimeException. toStatus turns a RemoteException into a Status.
 */
package app.remote.callback;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Mf;
import features.ApiFeature;

/** A call run against a remote service; kind says what it does. */
public abstract class RemoteTaskCall {
    public final int kind;

    public RemoteTaskCall(int kind) {
        this.kind = kind;
    }

    public abstract boolean shouldCache(RemoteCall call);

    public abstract ApiFeature[] getRequiredFeatures(RemoteCall call);

    public abstract void setFailedResult(Status status);

    public abstract void setException(RuntimeException e);

    /**
     * May throw DeadObjectException, the RemoteException raised when the remote process is gone.
     */
    public abstract void runSafely(RemoteCall call) throws DeadObjectException;

    public abstract void onConnectionChanged(Mf mf, boolean bool);

    // 19 is CommonStatusCodes.REMOTE_EXCEPTION (newer than play-services-basement 17.0.0).
    public static Status toStatus(RemoteException e) {
        // The message joins the simple class name and the localized message, for example
        // "DeadObjectException: null" when no message was set.
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
