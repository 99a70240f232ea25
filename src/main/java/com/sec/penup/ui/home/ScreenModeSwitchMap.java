/*
 * Two static ordinal-to-case tables. ScreenMode maps PHONE_LANDSCAPE to 1 and every other mode to
 * 0. HomeDisplayMode maps CHILD to 1, NORMAL to 2 and GUEST to 3.
 */
package com.sec.penup.ui.home;

import com.sec.penup.common.tools.UiUtils;

public abstract class ScreenModeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$tools$UiUtils$ScreenMode;
    public static final int[] $SwitchMap$com$sec$penup$ui$home$HomeDisplayMode;

    static {
        int[] screenModeMap = new int[UiUtils.ScreenMode.values().length];
        // Each try swallows NoSuchFieldError, so a constant absent at run time leaves its slot at
        // 0, the no-match value.
        try {
            screenModeMap[UiUtils.ScreenMode.PHONE_LANDSCAPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$common$tools$UiUtils$ScreenMode = screenModeMap;
        // Sized from values().length, so every ordinal of the enum as loaded has a slot.
        int[] displayModeMap = new int[HomeDisplayMode.values().length];
        try {
            displayModeMap[HomeDisplayMode.CHILD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayModeMap[HomeDisplayMode.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            displayModeMap[HomeDisplayMode.GUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$home$HomeDisplayMode = displayModeMap;
    }
}
