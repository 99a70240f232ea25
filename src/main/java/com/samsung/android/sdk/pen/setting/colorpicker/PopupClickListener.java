/*
 * Routes clicks from the color picker popup's buttons to the popup's static close, cancel or done
 * handler, passing the popup and the clicked view.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final /* synthetic */ class PopupClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ SpenColorPickerPopupImpl popup;

    public /* synthetic */ PopupClickListener(SpenColorPickerPopupImpl spenColorPickerPopupImpl, int i) {
        this.type = i;
        this.popup = spenColorPickerPopupImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The code is fixed at construction: 0 selects close, 1 selects cancel, and every other
        // value selects done, so an unexpected code ends up as done.
        switch (this.type) {
            case 0:
                SpenColorPickerPopupImpl.invokeCloseButtonClick(this.popup, view);
                return;
            case 1:
                SpenColorPickerPopupImpl.invokeCancelButtonClick(this.popup, view);
                return;
            default:
                SpenColorPickerPopupImpl.invokeDoneButtonClick(this.popup, view);
                return;
        }
    }
}
