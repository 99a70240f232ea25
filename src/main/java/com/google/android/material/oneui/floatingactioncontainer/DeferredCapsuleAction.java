/*
 * Runnable that stores a view group, an int and a boolean, and on run passes them to one of two
 * static handlers chosen by mode. The constructor used sets mode to match the target type: the
 * FloatingCapsuleContainer constructor sets 0 and the SpenSettingQTPatternLayout constructor sets
 * 1, so the cast in run fits the stored target.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.ViewGroup;

import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTPatternLayout;

public final class DeferredCapsuleAction implements Runnable {
    public final ViewGroup target;
    public final int value;
    public final boolean enabled;
    public final int mode;

    public DeferredCapsuleAction(FloatingCapsuleContainer target, int value, boolean enabled) {
        mode = 0;
        this.target = target;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FloatingCapsuleContainer.runDeferredAction((FloatingCapsuleContainer) target, value, enabled);
                return;
            }
            default: {
                SpenSettingQTPatternLayout layout = (SpenSettingQTPatternLayout) target;
                // The pattern handler takes its arguments as enabled, value, layout, the reverse
                // of the capsule call's order.
                SpenSettingQTPatternLayout.runDeferredPatternAction(enabled, value, layout);
                return;
            }
        }
    }

    public DeferredCapsuleAction(boolean enabled, int value, SpenSettingQTPatternLayout target) {
        mode = 1;
        this.enabled = enabled;
        this.value = value;
        this.target = target;
    }
}
