/*
 * Pre-draw listener returning FloatingContentClipper.handlePreDraw for mode 0 and
 * FloatingGroupLayout.handleGroupPreDraw otherwise; a false result cancels the current drawing
 * pass.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.ViewTreeObserver;

public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Its runtime type must match mode, since onPreDraw casts without checking.
     */
    public final Object owner;
    public final int mode;

    public PreDrawHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        switch (mode) {
            case 0: {
                return FloatingContentClipper.handlePreDraw((FloatingContentClipper) owner);
            }
            default:
                return FloatingGroupLayout.handleGroupPreDraw((FloatingGroupLayout) owner);
        }
    }
}
