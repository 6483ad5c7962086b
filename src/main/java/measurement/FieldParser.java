package measurement;

public final class FieldParser {
    /** 'G' granted, 'D' denied, any other character uninitialized. */
    public static FieldStatus parse(char c) {
        // Case matters: 'g' and 'd' also give UNINITIALIZED.
        return c == 'G' ? FieldStatus.GRANTED : c == 'D' ? FieldStatus.DENIED : FieldStatus.UNINITIALIZED;
    }
}
