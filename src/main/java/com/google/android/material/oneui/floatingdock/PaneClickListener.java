/*
 * Click listener that passes both the bound FloatingPaneView and the view that was clicked to
 * handleFirstClick for mode 0 or handleSecondClick otherwise.
 */
package com.google.android.material.oneui.floatingdock;

import android.view.View;

public final class PaneClickListener implements View.OnClickListener {
    public final FloatingPaneView view;
    public final int mode;

    public PaneClickListener(FloatingPaneView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        int i = mode;
        switch (i) {
            case 0: {
                FloatingPaneView.handleFirstClick(view, clicked);
                break;
            }
            default:
                FloatingPaneView.handleSecondClick(view, clicked);
        }
    }
}
