/*
 * Forwards a click and its view to one of two static handlers on SpenPenOpacityOptionLayout,
 * chosen by the action code fixed at construction.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import android.view.View;

public final class PenOpacityClickListener implements View.OnClickListener {
    public final int action;
    public final SpenPenOpacityOptionLayout layout;

    public PenOpacityClickListener(SpenPenOpacityOptionLayout layout, int i) {
        this.action = i;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 picks the fixed-opacity handler; any other value falls through to the
        // variable-opacity one.
        switch (this.action) {
            case 0:
                SpenPenOpacityOptionLayout.onFixedOpacityClick(this.layout, view);
                return;
            default:
                SpenPenOpacityOptionLayout.onVariableOpacityClick(this.layout, view);
                return;
        }
    }
}
