/*
 * No-argument supplier holding a CrossAnimationState and a SlotState; each invoke returns the
 * value from SlotState.supplyFirstCrossResult for mode 0 or supplySecondCrossResult for any other
 * mode, passing the state first.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import kotlin.jvm.functions.Function0;

public final class SlotPairSupplier implements Function0 {
    public final FloatingCapsuleContainer.SlotState slot;
    public final FloatingCapsuleContainer.CrossAnimationState state;
    public final int mode;

    /**
     * The constructor takes state before slot, the same order the handlers expect.
     */
    public SlotPairSupplier(FloatingCapsuleContainer.CrossAnimationState state, FloatingCapsuleContainer.SlotState slot, int mode) {
        this.mode = mode;
        this.state = state;
        this.slot = slot;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return FloatingCapsuleContainer.SlotState.supplyFirstCrossResult(state, slot);
            }
            default:
                return FloatingCapsuleContainer.SlotState.supplySecondCrossResult(state, slot);
        }
    }
}
