/*
 * Small task runner posted for the live-drawing activity. Action 0 shows the palm rejection popup,
 * action 1 hides the title text, and any other value shows the draw-along tip.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

public final class ReplayRunnable implements Runnable {

    public final int action;
    public final SpenBasicPaintingBaseBelteVanActivity activity;

    public ReplayRunnable(SpenBasicPaintingBaseBelteVanActivity activity,
                          int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        SpenBasicPaintingBaseBelteVanActivity act = this.activity;
        switch (action) {
            case 0:
                act.showPalmRejectionPopup();
                break;
            case 1:
                // GONE also frees the layout space. BelteVanClickListener posts this 4 seconds
                // after replay stops.
                act.binding.titleText.setVisibility(View.GONE);
                break;
            default:
                act.showDrawAlongTip();
                break;
        }
    }

}
