package com.samsung.android.sesl.extendImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The expanded image's edge gradient rests on these: how edge stops merge and how far they stray. */
public class ExpandEdgeColorInfoTest {

    @Test
    public void nearStopsOfCloseLightnessMergeIntoOne() {
        ExpandEdgeColorInfo info = new ExpandEdgeColorInfo();
        // Greys of lightness about 50, 52, 80 and 81 at 0, 0.1, 0.5 and 1.0.
        int[] colors = {0xFF777777, 0xFF7C7C7C, 0xFFC6C6C6, 0xFFC9C9C9};
        info.updateColorData(0xFF808080, colors, new float[] {0.0f, 0.1f, 0.5f, 1.0f});
        info.updateConvergentColors(5.0f);
        assertArrayEquals(new float[] {0.05f, 0.5f, 1.0f}, info.getConvergentColorPositions(), 1e-6f);
        // The merged run takes the mean of its first and last colour, fully opaque.
        assertArrayEquals(new int[] {0xFF797979, 0xFFC6C6C6, 0xFFC9C9C9}, info.getConvergentColors());
    }

    @Test
    public void maxColorDistanceIsTheLargestChannelGap() {
        ExpandEdgeColorInfo info = new ExpandEdgeColorInfo();
        info.updateColorData(0xFF808080, new int[] {0xFF80A070}, new float[] {0.5f});
        assertEquals(32, info.getMaxColorDistance());
    }
}
