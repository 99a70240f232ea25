/*
 * Forwards a click, together with the clicked view, to one of two static handlers on the color
 * picker view, picked by the code passed at construction.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final /* synthetic */ class ColorPickerViewClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ SpenColorPickerView view;

    public /* synthetic */ ColorPickerViewClickListener(SpenColorPickerView spenColorPickerView, int i) {
        this.type = i;
        this.view = spenColorPickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Code 0 selects the primary handler; every other value, not only 1, selects the secondary
        // one.
        switch (this.type) {
            case 0:
                SpenColorPickerView.onPrimaryButtonClick(this.view, v);
                return;
            default:
                SpenColorPickerView.onSecondaryButtonClick(this.view, v);
                return;
        }
    }
}
