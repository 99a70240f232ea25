/*
 * Implements g_2 by answering a with a touch check on the bound DragHandlerController:
 * checkFirstTouch for mode 0 and checkSecondTouch for any other mode, returning that boolean for
 * the given MotionEvent.
 */
package com.google.android.material.oneui.floatingdock.controller;

import android.view.MotionEvent;

import androidx.core.util.g_2;

public final class DragTouchPredicate implements g_2 {
    public final DragHandlerController controller;
    public final int mode;

    public DragTouchPredicate(DragHandlerController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final boolean a(MotionEvent event) {
        switch (mode) {
            case 0: {
                return DragHandlerController.checkFirstTouch(controller, event);
            }
            default:
                return DragHandlerController.checkSecondTouch(controller, event);
        }
    }
}
