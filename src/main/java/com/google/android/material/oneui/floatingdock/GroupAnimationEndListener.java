/*
 * Spring-end listener that passes each end event to one of three handlers chosen by mode, together
 * with the cancelled flag, final value and velocity. Modes 0 and 1 expect a FloatingPaneView with
 * a Rect payload and go to its first or second bounds-spring handler. Any other mode expects a
 * SnackbarContentLayout with a Runnable payload and goes to SeslSuggestionSnackbarAnimation.
 */
package com.google.android.material.oneui.floatingdock;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.animation.SeslSuggestionSnackbarAnimation;

public final class GroupAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final ViewGroup group;
    /**
     * A Rect for modes 0 and 1 and a Runnable otherwise; a mismatch throws ClassCastException when
     * the animation ends.
     */
    public final Object payload;
    public final int mode;

    public GroupAnimationEndListener(ViewGroup group, Object payload, int mode) {
        this.mode = mode;
        this.group = group;
        this.payload = payload;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean cancelled, float value, float velocity) {
        switch (mode) {
            case 0: {
                FloatingPaneView.onFirstBoundsSpringEnd((FloatingPaneView) group, (Rect) payload, animation, cancelled, value, velocity);
                return;
            }
            case 1: {
                FloatingPaneView.onSecondBoundsSpringEnd((FloatingPaneView) group, (Rect) payload, animation, cancelled, value, velocity);
                return;
            }
            default:
                SeslSuggestionSnackbarAnimation.onSuggestionSpringEnd((SnackbarContentLayout) group, (Runnable) payload, animation, cancelled, value, velocity);
        }
    }
}
