/*
 * Robolectric tests that drive RemoteTaskCallback through a CompletionSource and read the outcome
 * off its task, plus checks of RemoteTaskCall.toStatus and LibraryVersion equality.
 */
package app.remote.callback;

import static org.junit.Assert.*;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import errors.StatusException;
import library.version.LibraryVersion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.CompletionSource;

@RunWith(RobolectricTestRunner.class)
public class RemoteTaskCallbackTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh source whose
     * task has not completed.
     */
    CompletionSource source = new CompletionSource();
    RemoteTaskCallback callback = new RemoteTaskCallback(source);

    @Test
    public void runSafelyCompletesWithFalseAndRemovesRegistration() throws Exception {
        RemoteCall call = new RemoteCall();
        // The null key is the registration runSafely must remove; the test expects success with
        // false once it is gone.
        call.registrations.put(null, "listener");
        callback.runSafely(call);
        assertTrue(source.task.succeeded());
        assertEquals(Boolean.FALSE, source.task.getResult());
        assertFalse(call.registrations.containsKey(null));
    }

    @Test
    public void runSafelyWithoutRegistrationFailsWithNullPointer() throws Exception {
        // With no entry under null, the test expects the task to fail with a NullPointerException
        // instead of the call throwing.
        callback.runSafely(new RemoteCall());
        assertTrue(source.task.exception() instanceof NullPointerException);
    }

    @Test
    public void setFailedResultFailsWithStatusException() {
        // The test checks that the very same Status object comes back inside the StatusException.
        Status status = new Status(13, "boom");
        callback.setFailedResult(status);
        assertSame(status, ((StatusException) source.task.exception()).status);
    }

    @Test
    public void setExceptionFailsUnwrapped() {
        RuntimeException e = new IllegalStateException();
        // The runtime exception must reach the task as is, without wrapping.
        callback.setException(e);
        assertSame(e, source.task.exception());
    }

    @Test
    public void toStatusCarriesMessage() {
        // The expected message is the exception's simple class name, a colon and its message.
        Status status = RemoteTaskCall.toStatus(new RemoteException("gone"));
        assertFalse(status.isSuccess());
        assertEquals("RemoteException: gone", status.getStatusMessage());
    }

    @Test
    public void libraryVersionEqualsAndHashCode() {
        LibraryVersion a = new LibraryVersion("lib", "1.0");
        assertEquals(a, new LibraryVersion("lib", "1.0"));
        assertEquals(a.hashCode(), new LibraryVersion("lib", "1.0").hashCode());
        assertNotEquals(a, new LibraryVersion("lib", "2.0"));
        assertNotEquals(a, new LibraryVersion("other", "1.0"));
        // Comparing with a plain String must give false rather than throw.
        assertNotEquals(a, "lib");
    }
}
