/*
 * Holds two shared layout constants: a minimum touch size of 40 and a default padding from k_2.h.
 */
package app.ui.motion;

import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.w1_2;

/**
 * Default layout values for components.
 */
public abstract class LayoutDefaults {

    public static final float minTouchSize = 40;
    public static final w1_2 defaultPadding = k_2.h(0.0f, 0.0f, 6, 0.0f, 11);
}
