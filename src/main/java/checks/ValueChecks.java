/*
 * Throws a NullPointerException with no message on null; otherwise does nothing.
 */
package checks;

public final class ValueChecks {
    public static void check(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
