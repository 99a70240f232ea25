/*
 * Spring-end listener bound to a FloatingPaneView that passes each end event to onFirstSpringEnd
 * for mode 0 or onSecondSpringEnd otherwise. The event's canceled flag, final value and velocity
 * go along with it.
 */
package com.google.android.material.oneui.floatingdock;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PaneAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final FloatingPaneView view;
    public final int mode;

    public PaneAnimationEndListener(FloatingPaneView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        int i = mode;
        switch (i) {
            case 0: {
                FloatingPaneView.onFirstSpringEnd(view, animation, canceled, value, velocity);
                break;
            }
            default:
                // Every mode except 0 reaches this branch.
                FloatingPaneView.onSecondSpringEnd(view, animation, canceled, value, velocity);
        }
    }
}
