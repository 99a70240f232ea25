/*
 * Runnable that calls SlotState.runScheduledUpdate on its target for mode 0 and
 * FloatingToolbarLayout.runScheduledToolbarUpdate for any other mode.
 */
package com.google.android.material.oneui.floatingactioncontainer;

public final class SlotStateTask implements Runnable {
    public final int mode;
    /**
     * The runtime type must match mode, because run casts it without a check.
     */
    public final Object target;

    public SlotStateTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FloatingCapsuleContainer.SlotState.runScheduledUpdate((FloatingCapsuleContainer.SlotState) target);
                return;
            }
            default:
                FloatingToolbarLayout.runScheduledToolbarUpdate((FloatingToolbarLayout) target);
        }
    }
}
