/*
 * Animator update listener that passes each frame of a FloatingPaneView to one of five update
 * handlers. Modes 0 to 3 select the first four, and every other value selects the fifth. Each
 * handler receives the same ValueAnimator that fired the update.
 */
package com.google.android.material.oneui.floatingdock;

import android.animation.ValueAnimator;

public final class PaneAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingPaneView view;
    public final int mode;

    public PaneAnimationListener(FloatingPaneView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator update) {
        int i = mode;
        switch (i) {
            case 0: {
                FloatingPaneView.updatePaneFromFirstAnimator(view, update);
                break;
            }
            case 1: {
                FloatingPaneView.updatePaneFromSecondAnimator(view, update);
                break;
            }
            case 2: {
                FloatingPaneView.updatePaneFromThirdAnimator(view, update);
                break;
            }
            case 3: {
                FloatingPaneView.updatePaneFromFourthAnimator(view, update);
                break;
            }
            default:
                // Covers mode 4 and any out-of-range value, negatives included.
                FloatingPaneView.updatePaneFromFifthAnimator(view, update);
        }
    }
}
