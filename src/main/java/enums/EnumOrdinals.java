package enums;

public final class EnumOrdinals {
    /** A log priority (Log.VERBOSE 2 .. Log.ASSERT 7) as its ordinal 0..5; others as VERBOSE. */
    public static int ordinalOf(int priority) {
        // Log.DEBUG 3 gives 1, Log.ASSERT 7 gives 5; 0 or 8 gives 0.
        return priority < 2 || priority > 7 ? 0 : priority - 2;
    }
}
