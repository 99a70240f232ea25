/*
 * Key listener that forwards key events to one of two static SPenSeekBarView handlers by mode and
 * returns that handler's result as the consumed flag.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.KeyEvent;
import android.view.View;

public final class SpenSeekBarKeyListener implements View.OnKeyListener {
    public final int mode;
    public final SPenSeekBarView view;

    public SpenSeekBarKeyListener(SPenSeekBarView sPenSeekBarView, int i) {
        this.mode = i;
        this.view = sPenSeekBarView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Mode 0 selects the first handler; every other value selects the second.
        if (this.mode != 0) {
            return SPenSeekBarView.handleSecondKey(this.view, view, i, keyEvent);
        }
        return SPenSeekBarView.handleFirstKey(this.view, view, i, keyEvent);
    }
}
