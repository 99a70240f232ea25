/*
 * Maps each TimelapseLength ordinal to a small case number for switch statements: CUSTOM maps to 1
 * and every other constant stays 0.
 */
package com.sec.penup.ui.timelapseoptions;

import com.sec.penup.common.timelapse.TimelapseLength;

public abstract class LengthSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength;

    static {
        int[] mapping = new int[TimelapseLength.values().length];
        try {
            // A NoSuchFieldError from the CUSTOM lookup is swallowed, which leaves that slot at 0.
            mapping[TimelapseLength.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength = mapping;
    }
}
