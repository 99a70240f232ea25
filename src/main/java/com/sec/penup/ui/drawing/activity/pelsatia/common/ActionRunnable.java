/*
 * Runnable that calls one of two DrawingPopupController methods, chosen by kind, whenever it is
 * run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final DrawingPopupController target;

    public ActionRunnable(DrawingPopupController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> target.showPalmRejectionIfNeeded();
            // Any kind other than 0 ends up here, including negative values.
            default -> target.showSpenSettingTip();
        }
    }
}
