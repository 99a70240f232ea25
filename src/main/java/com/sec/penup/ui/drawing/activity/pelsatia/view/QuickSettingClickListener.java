/*
 * Click handler for the quick settings panel: kind 0 expands it and any other kind collapses it;
 * the clicked view is not read.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;

public final class QuickSettingClickListener implements View.OnClickListener {
    public final QuickSettingsPanel owner;
    public final int kind;

    public QuickSettingClickListener(QuickSettingsPanel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 expands, so kinds 1, 2 or more all collapse the panel.
        switch (this.kind) {
            case 0:
                owner.applyVisibility(QuickSettingVisibility.EXPANDED);
                return;
            default:
                owner.applyVisibility(QuickSettingVisibility.COLLAPSED);
                return;
        }
    }
}
