/*
 * Holds one shared cubic Bezier easing, built once when the class loads, with control points
 * (0.22, 0.25) and (0.0, 1.0).
 */
package com.samsung.sesl.compose.template;

import androidx.compose.animation.core.CubicBezierEasing;

import com.samsung.sesl.compose.component.SeslContainedButtonSize;
import com.samsung.sesl.compose.component.SeslContainedButtonVariant;

public abstract class ButtonDefaults {
    public static final CubicBezierEasing primaryEasing;

    static {
        SeslContainedButtonVariant variant = SeslContainedButtonVariant.Primary;
        SeslContainedButtonSize size = SeslContainedButtonSize.Large;
        // Being static final, this one instance is shared by every reader.
        primaryEasing = new CubicBezierEasing(0.220f, 0.250f, 0.000f, 1.000f);
    }
}
