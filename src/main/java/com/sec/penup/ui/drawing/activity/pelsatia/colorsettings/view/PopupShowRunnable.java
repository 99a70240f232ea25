/*
 * Deferred task with two uses chosen by action. Action 0 marks the ColorPopup as shown and reveals
 * its layout through PelsaTiaUtils.showLayout. Any other action clears the settings activity's
 * pending-menu-click flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.KeyEvent;

import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils;

public final class PopupShowRunnable implements Runnable {
    public final int action;

    /**
     * Typed as KeyEvent.Callback, which both Android views and activities implement; run casts it
     * to ColorPopup or ColorSettingsActivity according to the action.
     */
    public final KeyEvent.Callback target;

    public PopupShowRunnable(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ColorPopup colorPopup = (ColorPopup) this.target;
                int defaultValue = ColorPopup.defaultColor;
                colorPopup.setColorPopupShown(true);
                PelsaTiaUtils.showLayout(colorPopup, colorPopup.getBinding().layout, true);
                return;
            default:
                ((ColorSettingsActivity) this.target).isMenuClickPending = false;
                return;
        }
    }
}
