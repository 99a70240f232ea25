/*
 * Builds DefaultTextStyle once in the static initializer from SeslFontWeights.weightMedium and
 * e0_2.D(15), and offers createThumbColors to turn one color into a SeslThumbColors set.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import com.samsung.sesl.compose.ui.text.SeslFontWeights;

import shapes.CornerShape;
import shapes.ShapeDefaults;

public abstract class SeslThemeDefaults {
    public static final TextStyle DefaultTextStyle;

    static {
        androidx.compose.foundation.layout.k_2.g(16, 8, 16, 8);
        androidx.compose.foundation.layout.k_2.e(16, 14);
        FontWeight fontWeight = SeslFontWeights.weightMedium;
        DefaultTextStyle = new TextStyle(0L, kotlin.collections.e0_2.D(15), fontWeight, null, 0L, 0L, 0L, null, 8355833);
        new TextStyle(0L, kotlin.collections.e0_2.D(17), fontWeight, null, 0L, 0L, 0L, null, 8355833);
        CornerShape cornerShape = ShapeDefaults.DefaultShape;
    }

    public static SeslThumbColors createThumbColors(long color, androidx.compose.runtime.Composer composer) {
        long transparent = androidx.compose.ui.graphics.u_2.g;
        // The track and active colors both take u_2.g, held in the local named transparent; the
        // passed color becomes the thumb color, and the pressed color is u_2.b applied to it with
        // 0.4f.
        long pressedColor = androidx.compose.ui.graphics.u_2.b(color, 0.4f);
        return new SeslThumbColors(transparent, color, transparent, pressedColor);
    }
}
