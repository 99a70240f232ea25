/*
 * Hover listener whose result depends only on type: types 0 and 1 return true and consume the
 * hover event, while any other type returns false so normal hover handling continues.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;
import android.view.View;

public final class HoverListener implements View.OnHoverListener {
    public final int type;

    public HoverListener(int i10) {
        this.type = i10;
    }

    @Override // android.view.View.OnHoverListener
    public final boolean onHover(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
