package com.samsung.android.sdk.pen.setting.colorspoid;

import android.view.MotionEvent;
import android.view.View;

import brush.BrushSettingsBaseFragment;
import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity;

public final class SpenColorSpoidHoverListener implements View.OnHoverListener {
    public final int mode;

    public SpenColorSpoidHoverListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        // Returning true consumes the hover event; modes 2, 4 and the default always consume it,
        // and mode 3 never does.
        switch (this.mode) {
            case 0:
                return SpenColorSpoidLayout.handleHover(view, motionEvent);
            case 1:
                // Modes 0 and 1 delegate, so their handlers decide whether the event is consumed.
                return SpenConsumedListener.consumeHover(view, motionEvent);
            case 2:
                int i = SpenBasicPaintingBaseLayoutInitializeActivity.DEFAULT_MODE;
                return true;
            case 3:
                int i2 = SpenBasicPaintingBaseBelteVanActivity.DEFAULT_STATE;
                return false;
            case 4:
                int i3 = SpenBasicPaintingBaseBelteVanActivity.DEFAULT_STATE;
                return true;
            default:
                int i4 = BrushSettingsBaseFragment.DEFAULT_STATE;
                return true;
        }
    }
}
