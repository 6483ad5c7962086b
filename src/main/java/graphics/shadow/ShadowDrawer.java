/*
 * Holds the paints, gradient arrays and path used to draw a shadow. The corner paint is dithered
 * and filled, and the edge paint is copied from it. The center paint is transparent, and the
 * ambient paint takes the start color.
 */
package graphics.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorAlpha;

public final class ShadowDrawer {
    public static final int[] gradientColorsCorner = new int[3];
    public static final float[] gradientStopsCorner = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] gradientColorsEdge = new int[4];
    /**
     * The first two edge stops are both 0.0, so the first two edge colors meet at the very start
     * of the gradient.
     */
    public static final float[] gradientStopsEdge = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint centerPaint;
    public final Path shadowPath = new Path();
    /**
     * The start, middle and end colors are black at alpha (int)(255*0.267)=68, (int)(255*0.08)=20
     * and 0, fading from about a quarter opacity to clear.
     */
    public int startAlpha = ColorAlpha.withAlpha(Color.BLACK, (int) (255 * 0.267f));
    public int midAlpha = ColorAlpha.withAlpha(Color.BLACK, (int) (255 * 0.08f));
    public int endAlpha = ColorAlpha.withAlpha(Color.BLACK, 0);
    public final Paint ambientPaint = new Paint();

    public ShadowDrawer() {
        ambientPaint.setColor(startAlpha);
        centerPaint = new Paint();
        centerPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The copy constructor gives the edge paint the corner paint's dither flag and fill style,
        // set on the lines above.
        edgePaint = new Paint(cornerPaint);
    }
}
