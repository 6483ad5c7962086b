/*
 * Completes a future normally with a call's body, or exceptionally with a ResponseFailure or any
 * other error.
 */
package calls;

import java.util.concurrent.CompletableFuture;

import results.ResponseFailure;

public final class FutureHelper {
    public static void complete(TaskFuture future, Object body) {
        future.complete(body);
    }

    public static void failWithResponse(TaskFuture future, ResponseFailure failure) {
        future.completeExceptionally(failure);
    }

    /**
     * Accepts any CompletableFuture, not only a TaskFuture.
     */
    public static void fail(CompletableFuture future, Throwable error) {
        future.completeExceptionally(error);
    }
}
