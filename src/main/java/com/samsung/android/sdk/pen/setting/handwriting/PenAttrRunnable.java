/*
 * Runnable that defers one of two static calls on a SpenPenAttrMiniView, chosen by the action code
 * given at construction.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import com.samsung.android.sdk.pen.setting.quicktool.SpenQTPenItemVisibilityController;

public final class PenAttrRunnable implements Runnable {

    public final int action;

    public final SpenPenAttrMiniView attrMiniView;

    public PenAttrRunnable(SpenPenAttrMiniView attrMiniView, int i) {
        this.action = i;
        this.attrMiniView = attrMiniView;
    }

    @Override
    public final void run() {
        // Only 0 selects runPostedAction; every other code, not just 1, goes to
        // SpenQTPenItemVisibilityController.updateItemVisibility.
        switch (this.action) {
            case 0:
                SpenPenAttrMiniView.runPostedAction(this.attrMiniView);
                return;
            default:
                SpenQTPenItemVisibilityController.updateItemVisibility(this.attrMiniView);
                return;
        }
    }
}
