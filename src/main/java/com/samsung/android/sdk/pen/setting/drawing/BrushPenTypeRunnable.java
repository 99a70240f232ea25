/*
 * Runs one of two actions on a brush pen type layout, chosen by the mode given at construction.
 * Mode 0 refreshes the pen type layout, and any other value starts the opener animation through a
 * static helper.
 */
package com.samsung.android.sdk.pen.setting.drawing;

public final class BrushPenTypeRunnable implements Runnable {
    // Selects which layout action this runnable performs.
    public final int mode;
    public final SpenBrushPenTypeLayout layout;

    public BrushPenTypeRunnable(SpenBrushPenTypeLayout spenBrushPenTypeLayout, int mode) {
        this.mode = mode;
        this.layout = spenBrushPenTypeLayout;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpenBrushPenTypeLayout.updatePenTypeLayout(this.layout);
                return;
            default:
                SpenBrushPenTypeLayout$startOpenerAnimation$1.startAnimation(this.layout);
                return;
        }
    }
}
