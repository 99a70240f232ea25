/*
 * Holds shared sizes, a duration, a divider count and motion specs; the enter and exit specs are
 * the same object as the scroll spec.
 */
package com.samsung.sesl.compose.component;

import app.callback.MotionSpec;

public abstract class ComponentConstants {
    public static final float AnimationDuration = ((float) 300);
    public static final float DividerCount = 3;
    public static final MotionSpec ScrollSpec = androidx.compose.animation.core.x_2.b;
    public static final MotionSpec EnterSpec = ScrollSpec;
    public static final MotionSpec ExitSpec = EnterSpec;
    public static final float IconSize = ((float) 24);
    public static final float IconSizeLarge = ((float) 27);
}
