/*
 * Forwards a click on a color picker layout control, together with the clicked view, to the
 * layout's static primary or secondary button handler, chosen by the code fixed at construction.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.view.View;

public final /* synthetic */ class LayoutV2ClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ SpenColorPickerLayoutV2 layout;

    public /* synthetic */ LayoutV2ClickListener(SpenColorPickerLayoutV2 spenColorPickerLayoutV2, int i) {
        this.type = i;
        this.layout = spenColorPickerLayoutV2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 means primary; any other code falls through to the secondary handler.
        switch (this.type) {
            case 0:
                SpenColorPickerLayoutV2.onPrimaryButtonClick(this.layout, view);
                return;
            default:
                SpenColorPickerLayoutV2.onSecondaryButtonClick(this.layout, view);
                return;
        }
    }
}
