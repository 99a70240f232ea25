/*
 * Global layout callback that, by mode, forwards to one of two layout handlers on a
 * SpenColorSwatchView. For any other mode it posts a DispatchRunnable to a Toolbar. The ViewGroup
 * given to the constructor must be the type its mode expects, or the cast throws
 * ClassCastException.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import app.dispatch.DispatchRunnable;

public final class SpenColorSwatchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final ViewGroup data;

    public SpenColorSwatchLayoutListener(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.data = viewGroup;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ViewGroup viewGroup = this.data;
        // Modes 0 and 1 each return right after their handler; every other mode takes the Toolbar
        // branch.
        switch (this.mode) {
            case 0:
                SpenColorSwatchView.handleFirstGlobalLayout((SpenColorSwatchView) viewGroup);
                return;
            case 1:
                SpenColorSwatchView.handleSecondGlobalLayout((SpenColorSwatchView) viewGroup);
                return;
            default:
                int i = Toolbar.a;
                Toolbar toolbar = (Toolbar) viewGroup;
                toolbar.getClass();
                // Posting runs the runnable in a later pass of the toolbar's message queue rather
                // than inside the current layout callback.
                toolbar.post(new DispatchRunnable(4, toolbar, toolbar));
                return;
        }
    }
}
