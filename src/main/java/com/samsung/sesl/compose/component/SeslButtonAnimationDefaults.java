/*
 * Sets three constants once at class load: minWidth 28, iconSpacing 12, and an animation spec from
 * AnimationSpecs.defaultSpec.
 */
package com.samsung.sesl.compose.component;

import animation.AnimationSpecs;

public abstract class SeslButtonAnimationDefaults {
    static {
        kotlin.collections.e0_2.D(34);
        minWidth = 28;
        iconSpacing = 12;
        animationSpec = AnimationSpecs.defaultSpec();
    }

    public static final float minWidth;
    public static final float iconSpacing;
    public static final androidx.compose.animation.core.q1_2 animationSpec;
}
