/*
 * Routes a radio group's checked-change event to one of three static handlers, chosen by the mode
 * fixed at construction. Mode 0 goes to the generic radio list handler, mode 1 casts the layout to
 * a remover layout, and any other value casts it to a selection layout.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.widget.RadioGroup;

import com.samsung.android.sdk.pen.setting.remover.SpenRemoverLayout;
import com.samsung.android.sdk.pen.setting.selection.SpenSelectionLayout;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    // Selects which layout handler this listener dispatches to.
    public final int mode;
    public final SpenRadioListLayout layout;

    public RadioCheckedListener(SpenRadioListLayout spenRadioListLayout, int mode) {
        this.mode = mode;
        this.layout = spenRadioListLayout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.mode) {
            case 0:
                SpenRadioListLayout.onRadioCheckedChanged(this.layout, radioGroup, checkedId);
                return;
            case 1:
                // A mode-1 listener built with a layout of another type throws ClassCastException
                // here.
                SpenRemoverLayout.onRemoverRadioChecked((SpenRemoverLayout) this.layout, radioGroup, checkedId);
                return;
            default:
                SpenSelectionLayout.onSelectionRadioChecked((SpenSelectionLayout) this.layout, radioGroup, checkedId);
                return;
        }
    }
}
