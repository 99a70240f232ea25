/*
 * Click listener for the colouring tool buttons. Every mode takes the same path and calls
 * onToolButtonClicked on the activity.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

public final class ColoringToolClickListener implements View.OnClickListener {
    public final SpenColoringActivity activity;
    /**
     * Kept from construction, but it does not change the outcome: every case makes the same call.
     */
    public final int mode;

    public ColoringToolClickListener(SpenColoringActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = SpenColoringActivity.COLORING_STATE;
                this.activity.onToolButtonClicked();
                return;
            default:
                int i2 = SpenColoringActivity.COLORING_STATE;
                this.activity.onToolButtonClicked();
                return;
        }
    }
}
