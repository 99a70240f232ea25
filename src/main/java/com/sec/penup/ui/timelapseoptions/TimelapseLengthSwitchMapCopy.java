/*
 * Builds the same table as TimelapseLengthSwitchMap: CUSTOM maps to 1 and every other
 * TimelapseLength ordinal stays 0. It is built once, when the class initializes.
 */
package com.sec.penup.ui.timelapseoptions;

import com.sec.penup.common.timelapse.TimelapseLength;

public abstract class TimelapseLengthSwitchMapCopy {
    public static final int[] $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength;

    static {
        int[] map = new int[TimelapseLength.values().length];
        try {
            map[TimelapseLength.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sec$penup$common$timelapse$TimelapseLength = map;
    }
}
