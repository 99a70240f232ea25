/*
 * Action posted to a view. Action 0 performs a click with sound effects off. Action 1 disables the
 * view and resets its tooltip to the content description. Any other value only resets the tooltip
 * to the content description.
 */
package com.sec.penup.ui.artwork.social;

import android.view.View;

import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity;

public final class ViewActionRunnable implements Runnable {

    public final int action;
    public final View target;

    public ViewActionRunnable(View view, int action) {
        this.action = action;
        this.target = view;
    }

    @Override
    public final void run() {
        View view = this.target;
        switch (this.action) {
            case 0:
                // Clicks the view without playing the click sound
                view.setSoundEffectsEnabled(false);
                view.performClick();
                // Sound effects are re-enabled right away so that real taps still play the click
                // sound.
                view.setSoundEffectsEnabled(true);
                break;
            case 1:
                int noneValue = SpenBasicPaintingBaseActivity.NONE;
                view.setTooltipText(null);
                view.setEnabled(false);
                view.setTooltipText(view.getContentDescription());
                break;
            default:
                view.setTooltipText(null);
                view.setTooltipText(view.getContentDescription());
                break;
        }
    }
}
