/*
 * Static table from TimelapseLength ordinals to case numbers. Only CUSTOM maps to 1; every other
 * constant stays 0, as does CUSTOM itself if the catch fires.
 */
package com.sec.penup.ui.timelapseoptions;

import com.sec.penup.common.timelapse.TimelapseLength;

public abstract class TimelapseLengthSwitchMap {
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
