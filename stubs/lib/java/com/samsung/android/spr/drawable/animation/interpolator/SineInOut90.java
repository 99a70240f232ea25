package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the maker's SineInOut90 easing curve (its drawable library is not served): a cubic
 * path from (0, 0) to (1, 1) with control points (0.33, 0) and (0.1, 1), the strong member of the
 * sine in-out family whose 80 and 33 forms, (0.33, 0, 0.2, 1) and (0.33, 0, 0.67, 1), the app
 * writes out as PathInterpolators.
 */
public class SineInOut90 extends PathInterpolator {
    public SineInOut90() {
        super(0.33f, 0.0f, 0.1f, 1.0f);
    }
}
