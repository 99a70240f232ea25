/*
 * Runs one of four actions on a pair of views when executed as a Runnable, chosen by the mode
 * fixed at construction. Modes 0 and 1 pass both views to static touch-area helpers, and mode 2
 * refreshes view's drag shadow from secondView. Any other mode hides view and restores
 * secondView's scale.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.View;

import com.samsung.android.sdk.pen.setting.quicktool.SpenCurvedSwitchLayout;
import com.sec.penup.ui.draft.DraftDragShadowBuilder;

public final class ViewActionRunnable implements Runnable {
    // Selects which view action this runnable performs.
    public final int mode;
    public final View view;
    public final View secondView;

    public ViewActionRunnable(View view, View view2, int mode) {
        this.mode = mode;
        this.view = view;
        this.secondView = view2;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpenTouchDelegate.applyTouchDelegate(this.view, this.secondView);
                return;
            case 1:
                SpenCurvedSwitchLayout.updateTouchArea(this.view, this.secondView);
                return;
            case 2:
                // The new shadow is drawn from secondView, not from view itself.
                this.view.updateDragShadow(new DraftDragShadowBuilder(this.secondView));
                return;
            default:
                // Any mode past 2 hides view and resets secondView's scale to 1
                // on both axes.
                this.view.setVisibility(View.GONE);
                View view = this.secondView;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;
        }
    }
}
