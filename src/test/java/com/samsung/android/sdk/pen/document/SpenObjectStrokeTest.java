/*
 * Builds a pencil stroke from points, pressures and int values, changes its pen size and colour,
 * appends a point, then reads everything back. It also copies the stroke into an empty one. A
 * second test checks that a pressure array shorter than the point array is refused.
 */
package com.samsung.android.sdk.pen.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A stroke of the document is made, changed and read back as the engine and the replay do it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the document alone: no app start needed
public class SpenObjectStrokeTest {
    private static final String PENCIL = "com.samsung.android.sdk.pen.pen.preload.Pencil";

    @Test
    public void strokeIsMadeChangedAndReadBack() {
        PointF[] points = {new PointF(1, 2), new PointF(3, 4)};
        // Each point is matched by one pressure and one int: two points, two pressures, two ints.
        SpenObjectStroke stroke = new SpenObjectStroke(PENCIL, points, new float[] {1f, 0.5f}, new int[] {0, 16});
        stroke.setPenSize(12f);
        stroke.setColor(0xFF112233);
        // addPoint appends at the end, so the coordinates read back as three values in order: x 1,
        // 3, 5 and y 2, 4, 6.
        stroke.addPoint(new PointF(5, 6), 0.7f, 32);

        assertEquals(SpenObjectBase.TYPE_STROKE, stroke.getType());
        assertEquals(PENCIL, stroke.getPenName());
        assertEquals(12f, stroke.getPenSize(), 0f);
        assertEquals(0xFF112233, stroke.getColor());
        assertArrayEquals(new float[] {1, 3, 5}, stroke.getXPoints(), 0f);
        assertArrayEquals(new float[] {2, 4, 6}, stroke.getYPoints(), 0f);

        SpenObjectStroke copy = new SpenObjectStroke();
        // copy fills the empty stroke from the drawn one, and the colour check shows that the
        // colour set above carried over.
        copy.copy(stroke);
        assertEquals(0xFF112233, copy.getColor());
    }

    @Test
    public void pointsWithoutMatchingPressuresAreRefused() {
        // One point with zero pressures: the constructor throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () ->
                new SpenObjectStroke(PENCIL, new PointF[] {new PointF(1, 2)}, new float[0], new int[] {0}));
    }
}
