/*
 * Function that unboxes its argument to a float and passes it, with the bound CrossAnimationState,
 * to SlotState.applyFirstCrossValue for mode 0 or applySecondCrossValue otherwise.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import kotlin.jvm.functions.Function1;

public final class SlotFloatMapper implements Function1 {
    public final FloatingCapsuleContainer.CrossAnimationState state;
    public final int mode;

    public SlotFloatMapper(FloatingCapsuleContainer.CrossAnimationState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // Unboxing runs before the switch, so in every mode a null argument throws
        // NullPointerException and a non-Float throws ClassCastException.
        float floatValue = (Float) value;
        switch (mode) {
            case 0: {
                return FloatingCapsuleContainer.SlotState.applyFirstCrossValue(state, floatValue);
            }
            default:
                return FloatingCapsuleContainer.SlotState.applySecondCrossValue(state, floatValue);
        }
    }
}
