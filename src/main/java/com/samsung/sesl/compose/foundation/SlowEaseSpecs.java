package com.samsung.sesl.compose.foundation;

public abstract class SlowEaseSpecs {
    /**
     * The last value, 1.215, exceeds 1, unlike every other easing in this package.
     */
    public static final androidx.compose.animation.core.r_2 SlowEasing = new androidx.compose.animation.core.r_2(0.365f, 0.0f, 0.483f, 1.215f);
}
