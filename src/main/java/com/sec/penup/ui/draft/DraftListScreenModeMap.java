/*
 * Maps each DraftListScreenMode ordinal to a switch index in rising width order, from
 * SCREEN_360DP_UNDER as 1 up to SCREEN_750DP as 5. Each entry sits in its own try, so a constant
 * absent at run time leaves only its slot at 0, which matches no case index.
 */
package com.sec.penup.ui.draft;

/**
 * Maps DraftListScreenMode values to switch indices
 */
public abstract class DraftListScreenModeMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$draft$DraftRecyclerFragment$DraftListScreenMode;

    static {
        // The length follows values(), so a constant added to the enum but not mapped here reads
        // 0.
        int[] modeMap = new int[DraftRecyclerFragment.DraftListScreenMode.values().length];
        try {
            modeMap[DraftRecyclerFragment.DraftListScreenMode.SCREEN_360DP_UNDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DraftRecyclerFragment.DraftListScreenMode.SCREEN_400DP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DraftRecyclerFragment.DraftListScreenMode.SCREEN_500DP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DraftRecyclerFragment.DraftListScreenMode.SCREEN_600DP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[DraftRecyclerFragment.DraftListScreenMode.SCREEN_750DP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$ui$draft$DraftRecyclerFragment$DraftListScreenMode = modeMap;
    }
}
