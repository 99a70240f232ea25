/*
 * Builds three shared specs once, statically: a 150 ms linear-out-slow-in fade with no delay, a
 * scrollbar spring with damping 1.0 and stiffness 1200, and a thumb spring with damping 0.72 and
 * stiffness 420.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.TweenSpec;

public abstract class SeslAnimationSpecs {
    public static final TweenSpec<Float> FadeAnimation;
    public static final SpringSpec<Float> ScrollbarSpring;
    public static final SpringSpec<Float> ThumbSpring;

    static {
        FadeAnimation = AnimationSpecKt.tween(150, 0, EasingKt.getLinearOutSlowInEasing());
        ScrollbarSpring = AnimationSpecKt.spring(1.0f, 1200.0f, null);
        ThumbSpring = AnimationSpecKt.spring(0.72f, 420.0f, null);
    }
}
