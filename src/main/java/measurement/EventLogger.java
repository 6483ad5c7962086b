/*
 * Sends text to the Android log at the priority and tag fixed at construction; the one-, two- and
 * three-argument variants all pass through log, which appends the arguments to the message before
 * printing.
 */
package measurement;

import android.util.Log;

import java.util.Arrays;

/** Logs at one priority under one tag; arguments follow the message as "message: [a, b]". */
public class EventLogger {
    public final int priority;
    public final String tag;

    public EventLogger(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void message(String message) {
        Log.println(priority, tag, message);
    }

    public void messageWithArg(Object arg, String message) {
        log(message, arg);
    }

    public void messageWithTwoArgs(Object arg1, Object arg2, String message) {
        log(message, arg1, arg2);
    }

    public void messageWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        log(message, arg1, arg2, arg3);
    }

    /**
     * For message "load" with arguments 1 and "x" this prints "load: [1, x]"; a null argument
     * prints as null.
     */
    void log(String message, Object... args) {
        message(message + ": " + Arrays.toString(args));
    }
}
