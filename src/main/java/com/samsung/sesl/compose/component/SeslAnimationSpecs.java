package com.samsung.sesl.compose.component;

import androidx.compose.ui.text.TextStyle;
import com.samsung.sesl.compose.ui.text.SeslFontWeights;

import shapes.CornerShape;
import shapes.ShapeDefaults;

/**
 * Shared specs built once when the class loads. The fields are final, so every reader gets the
 * same instances.
 */
public abstract class SeslAnimationSpecs {
    public static final androidx.compose.animation.core.q1_2 FadeAnimation;
    public static final androidx.compose.animation.core.t0_2 ScrollbarSpring;
    public static final androidx.compose.animation.core.t0_2 ThumbSpring;

    static {
        CornerShape cornerShape = ShapeDefaults.DefaultShape;
        new TextStyle(0L, kotlin.collections.e0_2.D(17), SeslFontWeights.weightMedium, null, 0L, 0L, 0L, null, 8388601);
        FadeAnimation = androidx.compose.animation.core.c_2.s(150, 2, androidx.compose.animation.core.x_2.b);
        // Both springs go through the same builder with different first two arguments: 1.0 and
        // 1200 here, 0.72 and 420 below.
        ScrollbarSpring = androidx.compose.animation.core.c_2.r(1.0f, 1200.0f, null, 4);
        ThumbSpring = androidx.compose.animation.core.c_2.r(0.72f, 420.0f, null, 4);
    }
}
