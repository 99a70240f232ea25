/*
 * Radio group listener that sends each checked-id change to one of three static handlers, chosen
 * by a fixed mode. The first is the base SpenRadioListLayout handler; the other two are the
 * remover and selection layout handlers, reached after casting the stored layout to that subclass.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.widget.RadioGroup;

import com.samsung.android.sdk.pen.setting.remover.SpenRemoverLayout;
import com.samsung.android.sdk.pen.setting.selection.SpenSelectionLayout;

public final class SpenRadioListCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final SpenRadioListLayout layout;

    public SpenRadioListCheckedListener(SpenRadioListLayout spenRadioListLayout, int i) {
        this.mode = i;
        this.layout = spenRadioListLayout;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = this.mode;
        if (i2 != 0) {
            // Mode 0 uses the base handler, 1 the remover one and any other value the selection
            // one. The layout passed in must be the subclass its mode expects, or the cast throws.
            if (i2 != 1) {
                SpenSelectionLayout.handleSelectionCheckedChanged((SpenSelectionLayout) this.layout, radioGroup, i);
            } else {
                SpenRemoverLayout.handleRemoverCheckedChanged((SpenRemoverLayout) this.layout, radioGroup, i);
            }
        } else {
            SpenRadioListLayout.handleCheckedChanged(this.layout, radioGroup, i);
        }
    }
}
