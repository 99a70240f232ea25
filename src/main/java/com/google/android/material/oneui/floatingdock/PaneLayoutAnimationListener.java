/*
 * Animator update listener for a FloatingPaneLayout that sends each frame to
 * updateFromFirstAnimator for mode 0, updateFromSecondAnimator for mode 1, or
 * updateFromThirdAnimator for anything else.
 */
package com.google.android.material.oneui.floatingdock;

import android.animation.ValueAnimator;

public final class PaneLayoutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingPaneLayout pane;
    public final int mode;

    public PaneLayoutAnimationListener(FloatingPaneLayout pane, int mode) {
        this.mode = mode;
        this.pane = pane;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator update) {
        int i = mode;
        switch (i) {
            case 0: {
                FloatingPaneLayout.updateFromFirstAnimator(pane, update);
                break;
            }
            case 1: {
                FloatingPaneLayout.updateFromSecondAnimator(pane, update);
                break;
            }
            default:
                // Mode 2 and any value other than 0 or 1 end up here.
                FloatingPaneLayout.updateFromThirdAnimator(pane, update);
        }
    }
}
