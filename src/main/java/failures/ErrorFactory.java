/*
 * Wraps any throwable in an ErrorResult that holds it.
 */
package failures;

import results.ErrorResult;

public final class ErrorFactory {
    public static ErrorResult wrap(Throwable error) {
        return new ErrorResult(error);
    }
}
