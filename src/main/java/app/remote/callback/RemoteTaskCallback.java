/*
 * Completes a CompletionSource from the outcome of a remote call. runSafely invokes
 * runAndComplete, which sets the result to FALSE, and every failure path routes its error into the
 * same source.
 */
package app.remote.callback;

import android.os.DeadObjectException;
import android.os.RemoteException;

import checks.ValueChecks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Mf;
import errors.StatusException;
import features.ApiFeature;
import tasks.CompletionSource;

public final class RemoteTaskCallback extends RemoteTaskCall {

  public final CompletionSource completionSource;

  public RemoteTaskCallback(CompletionSource completionSource) {
    super(4);
    this.completionSource = completionSource;
  }

  /**
   * Always reports that the call should not be cached.
   */
  @Override
  public final boolean shouldCache(RemoteCall call) {
    ValueChecks.check(call.registrations.get(null));
    return false;
  }

  @Override
  public final ApiFeature[] getRequiredFeatures(RemoteCall call) {
    ValueChecks.check(call.registrations.get(null));
    return null;
  }

  @Override
  public final void setFailedResult(Status status) {
    this.completionSource.setError(new StatusException(status));
  }

  @Override
  public final void setException(RuntimeException e) {
    this.completionSource.setError(e);
  }

  /**
   * DeadObjectException extends RemoteException, so its catch must come first. It fails the task
   * and is rethrown so the caller learns the connection is gone, while other RemoteExceptions only
   * fail the task. RuntimeExceptions go to the source unchanged rather than being wrapped as a
   * Status.
   */
  @Override
  public final void runSafely(RemoteCall call) throws DeadObjectException {
    try {
      // Never runs; it only makes the checked DeadObjectException catch below legal.
      if (false) {
        throw (DeadObjectException) null;
      }
      runAndComplete(call);
      return;
    } catch (DeadObjectException deadObjectException) {
      setFailedResult(RemoteTaskCall.toStatus(deadObjectException));
      throw deadObjectException;
    } catch (RemoteException remoteException) {
      setFailedResult(RemoteTaskCall.toStatus(remoteException));
      return;
    } catch (RuntimeException runtimeException) {
      this.completionSource.setError(runtimeException);
      return;
    }
  }

  @Override
  public final void onConnectionChanged(Mf mf, boolean bool) {}

  /**
   * Removes the registration stored under the null key before completing the source with FALSE.
   */
  public final void runAndComplete(RemoteCall call) {
    ValueChecks.check(call.registrations.remove(null));
    this.completionSource.setResult(Boolean.FALSE);
  }
}
