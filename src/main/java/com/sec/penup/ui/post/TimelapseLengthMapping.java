/*
 * Assigns case indices 1 to 4 to SECONDS_60, SECONDS_30, SECONDS_15 and CUSTOM in that order, so a
 * switch over TimelapseLength can read its case index by ordinal; any other constant maps to 0.
 */
package com.sec.penup.ui.post;

import com.sec.penup.common.timelapse.TimelapseLength;

// Switch lookup table from TimelapseLength ordinals to case indices.
public abstract class TimelapseLengthMapping {
    public static final int[] $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength;

    static {
        int[] ordinals = new int[TimelapseLength.values().length];
        try {
            // Each try stands alone, so a constant absent at runtime leaves only its own slot at
            // 0.
            ordinals[TimelapseLength.SECONDS_60.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[TimelapseLength.SECONDS_30.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[TimelapseLength.SECONDS_15.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[TimelapseLength.CUSTOM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength = ordinals;
    }
}
