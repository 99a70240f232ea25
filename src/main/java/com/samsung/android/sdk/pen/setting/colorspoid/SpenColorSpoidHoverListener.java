package com.samsung.android.sdk.pen.setting.colorspoid;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;

public final class SpenColorSpoidHoverListener implements View.OnHoverListener {
    public final int mode;

    public SpenColorSpoidHoverListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        // Returning true consumes the hover event; modes 2, 4 and the default always consume it,
        // and mode 3 never does (2: the painting screens' spoid view, 3 and 4: the BelteVan
        // screen's spoid view hidden and shown).
        switch (this.mode) {
            case 0:
                return SpenColorSpoidLayout.handleHover(view, motionEvent);
            case 1:
                // Modes 0 and 1 delegate, so their handlers decide whether the event is consumed.
                return SpenConsumedListener.consumeHover(view, motionEvent);
            case 2:
                return true;
            case 3:
                return false;
            case 4:
                return true;
            default:
                return true;
        }
    }
}
