/*
 * A Callable that, when run, appends one crash to the controller's shared crash list as a list of
 * time, thread, exception and context, and returns null.
 */
package reporting;

import java.util.Arrays;
import java.util.concurrent.Callable;

import crash.CrashContext;

/** Records one crash with the controller. */
public class SettingsRequest implements Callable {
    final SettingsController controller;
    final long timeMillis;
    final Throwable exception;
    final Thread thread;
    final CrashContext context;

    public SettingsRequest(SettingsController controller, long timeMillis, Throwable exception, Thread thread, CrashContext context) {
        this.controller = controller;
        this.timeMillis = timeMillis;
        this.exception = exception;
        this.thread = thread;
        this.context = context;
    }

    @Override
    public Object call() {
        // Locks the list itself, because ArrayList does not synchronize its own adds.
        synchronized (controller.crashes) {
            controller.crashes.add(Arrays.asList(timeMillis, thread, exception, context));
        }
        return null;
    }
}
