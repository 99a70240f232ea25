/*
 * Defers a clipboard popup action to a later moment. ClipboardTipController posts it with variant
 * 0 or 1; variant 1 then posts a fresh variant 2 task on the view, so the tip appears only after
 * two 300 ms delays.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;

public final class PopupShowTask implements Runnable {
    // 0 shows the menu, 1 schedules the tip, anything else shows the tip.
    public final int variant;
    public final View view;
    public final ClipboardTipController controller;

    /**
     * Always variant 2; the variant 1 chain uses it to show the tip.
     */
    public PopupShowTask(View view, ClipboardTipController clipboardTipController) {
        this.variant = 2;
        this.view = view;
        this.controller = clipboardTipController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.controller.showMenu(this.view);
                return;
            case 1:
                View view = this.view;
                view.postDelayed(new PopupShowTask(view, this.controller), 300L);
                return;
            default:
                ClipboardTipController.showTip(this.view, this.controller);
                return;
        }
    }

    public PopupShowTask(ClipboardTipController clipboardTipController, View view, int i) {
        this.variant = i;
        this.controller = clipboardTipController;
        this.view = view;
    }
}
