/*
 * No-argument supplier with three outcomes: modes 0 and 1 read a
 * FloatingCapsuleContainer.SlotState through supplyFirstValue or supplySecondValue, and any other
 * mode reads a FloatingGroupLayout through supplyGroupValue.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import kotlin.jvm.functions.Function0;

public final class SlotStateSupplier implements Function0 {
    /**
     * Must be a SlotState for modes 0 and 1 and a FloatingGroupLayout otherwise, or the cast in
     * invoke throws.
     */
    public final Object owner;
    public final int mode;

    public SlotStateSupplier(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return FloatingCapsuleContainer.SlotState.supplyFirstValue((FloatingCapsuleContainer.SlotState) owner);
            }
            case 1: {
                return FloatingCapsuleContainer.SlotState.supplySecondValue(
                        (FloatingCapsuleContainer.SlotState) owner);
            }
            default:
                return FloatingGroupLayout.supplyGroupValue((FloatingGroupLayout) owner);
        }
    }
}
