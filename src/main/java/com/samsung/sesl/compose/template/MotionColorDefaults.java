/*
 * Builds two four-color palettes and two cubic Bezier easing curves once, at class load. All four
 * results are kept in static final fields for shared use.
 */
package com.samsung.sesl.compose.template;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.ui.graphics.Color;

import java.util.List;

public abstract class MotionColorDefaults {
    public static final List colorsLight;
    public static final List colorsDark;
    public static final CubicBezierEasing EaseIn;
    public static final CubicBezierEasing EaseOut;

    static {
        Color[] colors = new Color[4];
        // Array order is kept in the list, so each index 0 to 3 maps to the same position in both
        // the light and the dark palette.
        colors[0] = new Color(androidx.compose.ui.graphics.b0_2.e(4285946350L));
        colors[1] = new Color(androidx.compose.ui.graphics.b0_2.e(4281696767L));
        colors[2] = new Color(androidx.compose.ui.graphics.b0_2.e(4281446399L));
        colors[3] = new Color(androidx.compose.ui.graphics.b0_2.e(4286172362L));
        // The light list and the dark list each hold exactly four entries, in the same order as
        // their source array.
        colorsLight = androidx.compose.foundation.draganddrop.a_2.U(colors);

        Color[] darkColors = new Color[4];
        darkColors[0] = new Color(androidx.compose.ui.graphics.b0_2.e(4286064127L));
        darkColors[1] = new Color(androidx.compose.ui.graphics.b0_2.e(4280996607L));
        darkColors[2] = new Color(androidx.compose.ui.graphics.b0_2.e(4281729023L));
        darkColors[3] = new Color(androidx.compose.ui.graphics.b0_2.e(4281532415L));
        colorsDark = androidx.compose.foundation.draganddrop.a_2.U(darkColors);

        // Each easing takes x1, y1, x2, y2. EaseIn's first point (0.6, 0) keeps early progress
        // near zero. EaseOut uses (0.3, 0.1) and (0.7, 0.9).
        EaseIn = new CubicBezierEasing(0.6f, 0.0f, 0.83f, 0.83f);
        EaseOut = new CubicBezierEasing(0.3f, 0.1f, 0.7f, 0.9f);
    }
}
