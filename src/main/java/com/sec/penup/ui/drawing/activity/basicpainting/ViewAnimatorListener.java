/*
 * Animator listener for the fade of one of five views, chosen by the action code: 0 the pen tool,
 * 1 the overlay, 2 the scroll button, 3 the side layout, and anything else the bottom frame. When
 * the animation starts, it sets that view's faded flag on the activity; LayoutTouchListener action
 * 0 reads the pen tool flag. When the animation is cancelled, it sets the view's alpha back to
 * fully opaque and invalidates the view so it redraws at once. End and repeat events cause no
 * change, and cancelling does not clear the faded flag.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.animation.Animator;

public final class ViewAnimatorListener implements Animator.AnimatorListener {

    public final int action;
    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public ViewAnimatorListener(SpenBasicPaintingBaseLayoutInitializeActivity activity,
                                int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        SpenBasicPaintingBaseLayoutInitializeActivity act = this.activity;
        switch (action) {
            case 0:
                // Alpha 1 undoes any partial fade left by the cancelled animation.
                act.penToolLayout.setAlpha(1f);
                act.penToolLayout.invalidate();
                break;
            case 1:
                act.overlayView.setAlpha(1f);
                act.overlayView.invalidate();
                break;
            case 2:
                act.scrollButton.setAlpha(1f);
                act.scrollButton.invalidate();
                break;
            case 3:
                act.sideLayout.setAlpha(1f);
                act.sideLayout.invalidate();
                break;
            default:
                act.bottomFrame.setAlpha(1f);
                act.bottomFrame.invalidate();
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (action) {
            case 0:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (action) {
            case 0:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SpenBasicPaintingBaseLayoutInitializeActivity act = this.activity;
        switch (action) {
            case 0:
                // The flag is set at the start, not the end, so the view counts as faded for the
                // whole animation.
                act.penToolFaded = true;
                break;
            case 1:
                act.overlayFaded = true;
                break;
            case 2:
                act.toggleFaded = true;
                break;
            case 3:
                act.sideFaded = true;
                break;
            default:
                act.bottomFaded = true;
                break;
        }
    }

}
