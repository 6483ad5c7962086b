/*
 * Checks that a new ShadowDrawer's three colours are black, with alpha falling from 68 to 20 to 0.
 */
package graphics.shadow;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowDrawerTest {
    @Test
    public void coloursAreBlackAtFallingAlpha() {
        ShadowDrawer drawer = new ShadowDrawer();
        assertEquals(Color.argb(68, 0, 0, 0), drawer.startAlpha);
        assertEquals(Color.argb(20, 0, 0, 0), drawer.midAlpha);
        assertEquals(Color.argb(0, 0, 0, 0), drawer.endAlpha);
    }
}
