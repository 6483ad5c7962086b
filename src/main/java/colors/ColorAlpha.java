package colors;

public final class ColorAlpha {
    /** The color with its alpha replaced. */
    public static int withAlpha(int color, int alpha) {
        // Keeps the RGB bits: withAlpha(0xFF112233, 0x80) is 0x80112233; alpha is taken as 0..255.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
