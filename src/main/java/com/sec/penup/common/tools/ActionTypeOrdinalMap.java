/*
 * Builds a lookup table from each AppRatingUtil.ActionType ordinal to a 1-based case number, the
 * shape a switch over that enum needs. The array is sized to the enum's value count at run time.
 * Any ordinal not listed keeps the value 0, which matches no case.
 */
package com.sec.penup.common.tools;

/**
 * AppRatingUtil.ActionType의 ordinal을 switch 분기 번호로 매핑
 */
public abstract class ActionTypeOrdinalMap {
    /**
     * Indexed by ActionType.ordinal(); a 0 entry means that constant has no case number.
     */
    public static final int[] $SwitchMap$com$sec$penup$common$tools$AppRatingUtil$ActionType;

    static {
        int[] ordinals = new int[AppRatingUtil.ActionType.values().length];
        // Each assignment has its own try, so a constant that is missing at run time
        // (NoSuchFieldError) leaves only its own slot at 0 and the others are still filled.
        try {
            ordinals[AppRatingUtil.ActionType.START_COLORING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppRatingUtil.ActionType.START_DRAWING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppRatingUtil.ActionType.POST_ARTWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppRatingUtil.ActionType.COMMENTS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppRatingUtil.ActionType.FAVORITES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppRatingUtil.ActionType.REPOSTS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$common$tools$AppRatingUtil$ActionType = ordinals;
    }
}
