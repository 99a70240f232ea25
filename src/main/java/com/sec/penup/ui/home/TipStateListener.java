/*
 * Stores each state change of the tip popup as DrawingShortcutTip's shown position, through its
 * companion.
 */
package com.sec.penup.ui.home;

import com.samsung.android.widget.SemTipPopup;

public final class TipStateListener implements SemTipPopup.OnStateChangeListener {
    @Override
    public final void onStateChanged(int state) {
        DrawingShortcutTip.Companion.setShownPosition(state);
    }
}
