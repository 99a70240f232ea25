/*
 * Routes checked-state changes from a CompoundButton to one of two static handlers on
 * SpenExclusiveSwitchController. The mode fixed at construction picks the handler. The controller,
 * the button and the new state are passed along unchanged.
 */
package com.samsung.android.sdk.pen.setting.remover;

import android.widget.CompoundButton;

public final class ExclusiveSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SpenExclusiveSwitchController controller;

    public ExclusiveSwitchCheckListener(SpenExclusiveSwitchController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only mode 0 reaches the highlighter handler; every other value, not just 1, falls
        // through to the tape handler.
        switch (this.mode) {
            case 0:
                SpenExclusiveSwitchController.onHighlighterCheckedChanged(this.controller, compoundButton, isChecked);
                return;
            default:
                SpenExclusiveSwitchController.onTapeCheckedChanged(this.controller, compoundButton, isChecked);
                return;
        }
    }
}
