/*
 * Holds one shared ease-out path interpolator, built once from fixed control points.
 */
package com.sec.penup.ui.artwork.social;

import android.view.animation.PathInterpolator;

public abstract class SocialInterpolators {
    public static final PathInterpolator EASE_OUT_INTERPOLATOR = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
}
