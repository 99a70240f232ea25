/*
 * Routes ValueAnimator frames to static handlers on SpenFavoritePenLayoutControl, so one listener
 * class serves both the expand and fold animators.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.animation.ValueAnimator;

// Forwards an animation update to one of the control's handlers, chosen by kind.
public final class FavoritePenAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Kind 1 goes to the fold-animator handler; kind 0 and every other value go to one of two
     * expand-animator handlers.
     */
    public final int kind;

    /**
     * The control passed to every handler along with the animator.
     */
    public final SpenFavoritePenLayoutControl layout;

    public FavoritePenAnimatorListener(SpenFavoritePenLayoutControl spenFavoritePenLayoutControl, int kind) {
        this.kind = kind;
        this.layout = spenFavoritePenLayoutControl;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example: kind 2 falls to the default and calls initExpandAnimator$lambda$0, not
        // initExpandAnimator$lambda$1.
        switch (this.kind) {
            case 0:
                SpenFavoritePenLayoutControl.initExpandAnimator$lambda$1(this.layout, valueAnimator);
                return;
            case 1:
                SpenFavoritePenLayoutControl.initFoldAnimator$lambda$4(this.layout, valueAnimator);
                return;
            default:
                SpenFavoritePenLayoutControl.initExpandAnimator$lambda$0(this.layout, valueAnimator);
                return;
        }
    }
}
