package measurement;

public final class LevelMapping {
    /** By priority ordinal (VERBOSE..ASSERT): 1 error, 2 warn, 3 info, 4 debug, 5 verbose. */
    public static final int[] levels = {5, 4, 3, 2, 1, 1};
}
