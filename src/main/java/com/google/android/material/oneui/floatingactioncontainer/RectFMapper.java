/*
 * One-argument function that maps a RectF through a FloatingCapsuleContainer.SlotState for mode 0
 * or a SeslProjectionBackgroundView for any other mode, and returns the handler's result.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.graphics.RectF;

import kotlin.jvm.functions.Function1;

public final class RectFMapper implements Function1 {
    /**
     * Declared as Object because it holds either owner type, which must match mode or the cast in
     * invoke throws.
     */
    public final Object owner;
    public final int mode;

    public RectFMapper(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object rect) {
        switch (mode) {
            case 0: {
                return FloatingCapsuleContainer.SlotState.mapSlotRect((FloatingCapsuleContainer.SlotState) owner, (RectF) rect);
            }
            default:
                return FloatingCapsuleContainer.SeslProjectionBackgroundView.mapProjectionRect((FloatingCapsuleContainer.SeslProjectionBackgroundView) owner, (RectF) rect);
        }
    }
}
