/*
 * Forwards each animator frame to one of three static handlers on a favorite pen layout control,
 * chosen by the mode fixed at construction. Mode 0 goes to the expand handler, mode 1 to the
 * collapse handler, and every other value to the scroll handler, so one class serves all three
 * animators.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.animation.ValueAnimator;

public final class FavoritePenAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animation handler this listener dispatches to.
    public final int mode;
    public final SpenFavoritePenLayoutControl control;

    public FavoritePenAnimationListener(SpenFavoritePenLayoutControl spenFavoritePenLayoutControl, int mode) {
        this.mode = mode;
        this.control = spenFavoritePenLayoutControl;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SpenFavoritePenLayoutControl.onExpandAnimationUpdate(this.control, valueAnimator);
                return;
            case 1:
                SpenFavoritePenLayoutControl.onCollapseAnimationUpdate(this.control, valueAnimator);
                return;
            default:
                SpenFavoritePenLayoutControl.onScrollAnimationUpdate(this.control, valueAnimator);
                return;
        }
    }
}
