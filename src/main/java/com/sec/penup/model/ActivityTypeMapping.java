/*
 * Builds a table indexed by IActivity.Type ordinals that gives a switch on that enum its case
 * number.
 */
package com.sec.penup.model;

public abstract class ActivityTypeMapping {
    public static final int[] $SwitchMap$com$sec$penup$model$IActivity$Type;

    static {
        // Only MENTION_BELTEVAN_PAGE_COMMENT gets case number 1; every other type reads 0.
        int[] mapping = new int[IActivity.Type.values().length];
        // If this constant is missing from the loaded enum, the catch leaves its entry at 0
        // instead of failing class initialization.
        try {
            mapping[IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$model$IActivity$Type = mapping;
    }
}
