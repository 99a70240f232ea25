/*
 * Spring update listener holding a Rect and a FloatingPaneView. On each frame it passes them, with
 * the animation and its current value and velocity, to onFirstBoundsSpringUpdate for mode 0 or
 * onSecondBoundsSpringUpdate otherwise.
 */
package com.google.android.material.oneui.floatingdock;

import android.graphics.Rect;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PaneSpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    /**
     * The same Rect instance is passed to every update call of this listener.
     */
    public final Rect bounds;
    public final FloatingPaneView view;
    public final int mode;

    public PaneSpringUpdateListener(Rect bounds, FloatingPaneView view, int mode) {
        this.mode = mode;
        this.bounds = bounds;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value1, float value2) {
        int i = mode;
        switch (i) {
            case 0: {
                FloatingPaneView.onFirstBoundsSpringUpdate(bounds, view, animation, value1, value2);
                break;
            }
            default:
                FloatingPaneView.onSecondBoundsSpringUpdate(bounds, view, animation, value1, value2);
        }
    }
}
