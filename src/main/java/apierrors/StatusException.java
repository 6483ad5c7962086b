package apierrors;

/** An API call failed with a status code. */
public class StatusException extends Exception {
    public final Status status;

    /**
     * The message reads "Status 404" for code 404.
     */
    public StatusException(int code) {
        super("Status " + code);
        status = new Status();
        status.code = code;
    }

    public static class Status {
        public int code;
    }
}
