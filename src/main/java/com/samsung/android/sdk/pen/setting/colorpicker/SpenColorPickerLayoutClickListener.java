/*
 * Routes clicks on views of a SpenColorPickerLayoutV2 to one of two static handlers on that
 * layout. The mode fixed at construction picks the handler, so one class can act as two different
 * click listeners.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final class SpenColorPickerLayoutClickListener implements View.OnClickListener {
    public final int mode;
    public final SpenColorPickerLayoutV2 view;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.mode;
        // Mode 0 picks the first handler; every other value, not only 1, falls through to the
        // second.
        if (i == 0) {
            SpenColorPickerLayoutV2.handleFirstClick(this.view, it);
        } else {
            SpenColorPickerLayoutV2.handleSecondClick(this.view, it);
        }
    }

    public SpenColorPickerLayoutClickListener(SpenColorPickerLayoutV2 view, int i) {
        this.mode = i;
        this.view = view;
    }
}
