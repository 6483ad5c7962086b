/*
 * Holds one failure cause, fixed at construction.
 */
package results;

/** A failed result. */
public class ErrorResult {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }
}
