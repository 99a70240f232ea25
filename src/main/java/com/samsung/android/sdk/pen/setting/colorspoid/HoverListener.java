/*
 * Hover listener shared by four setting views that sends each hover event to a static handler
 * chosen by the code fixed at construction. It holds no view of its own, so the handler receives
 * the hovered view directly.
 */
package com.samsung.android.sdk.pen.setting.colorspoid;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.setting.eyedropper.SpenSettingEyedropperImpl;
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTPenListLayout;

public final /* synthetic */ class HoverListener implements View.OnHoverListener {
    public final /* synthetic */ int type;

    public /* synthetic */ HoverListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent event) {
        // The handler's boolean is returned unchanged, and under the platform contract true marks
        // the hover as consumed. Codes 0, 1 and 2 pick the spoid, consume and eyedropper handlers;
        // any other code goes to the pen list.
        switch (this.type) {
            case 0:
                return SpenColorSpoidLayout.onSpoidHover(view, event);
            case 1:
                return SpenConsumedListener.consumeHover(view, event);
            case 2:
                return SpenSettingEyedropperImpl.onEyedropperHover(view, event);
            default:
                return SpenSettingQTPenListLayout.onPenListHover(view, event);
        }
    }
}
