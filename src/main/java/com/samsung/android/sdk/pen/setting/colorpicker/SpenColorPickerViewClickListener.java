/*
 * Forwards clicks to one of two static SpenColorPickerView handlers, selected by the mode given at
 * construction, passing the picker view and the clicked view.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final class SpenColorPickerViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SpenColorPickerView view;

    public SpenColorPickerViewClickListener(SpenColorPickerView spenColorPickerView, int i) {
        this.mode = i;
        this.view = spenColorPickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        // Any mode other than 0 reaches the second handler.
        if (i != 0) {
            SpenColorPickerView.handleSecondClick(this.view, view);
        } else {
            SpenColorPickerView.handleFirstClick(this.view, view);
        }
    }
}
