/*
 * An exception carrying a Status; its message is the status code and status message joined by ":
 * ".
 */
package errors;

import com.google.android.gms.common.api.Status;

/** An error carrying a failure Status. */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
