/*
 * Runnable bound to a FloatingGroupLayout that calls runFirstLayoutTask when mode is 0 and
 * runSecondLayoutTask for every other mode value.
 */
package com.google.android.material.oneui.floatingactioncontainer;

public final class GroupLayoutTask implements Runnable {
    public final FloatingGroupLayout group;
    public final int mode;

    public GroupLayoutTask(FloatingGroupLayout group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FloatingGroupLayout.runFirstLayoutTask(group);
                return;
            }
            default:
                FloatingGroupLayout.runSecondLayoutTask(group);
        }
    }
}
