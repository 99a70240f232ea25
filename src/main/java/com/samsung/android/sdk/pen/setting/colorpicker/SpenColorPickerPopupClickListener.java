/*
 * Dispatches clicks on a SpenColorPickerPopup to one of three static handlers on the popup. The
 * handler is chosen by the immutable mode, and each call receives both the popup and the clicked
 * view.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final class SpenColorPickerPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final SpenColorPickerPopup view;

    public SpenColorPickerPopupClickListener(SpenColorPickerPopup spenColorPickerPopup, int i) {
        this.mode = i;
        this.view = spenColorPickerPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        // Mode 0 goes to the first handler and 1 to the second; any other value, including
        // negative ones, goes to the third.
        if (i != 0) {
            if (i != 1) {
                SpenColorPickerPopup.handleThirdClick(this.view, view);
            } else {
                SpenColorPickerPopup.handleSecondClick(this.view, view);
            }
        } else {
            SpenColorPickerPopup.handleFirstClick(this.view, view);
        }
    }
}
