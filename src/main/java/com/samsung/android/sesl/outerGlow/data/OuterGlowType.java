/*
 * Lists the two outer glow shapes: round rect and squircle.
 */
package com.samsung.android.sesl.outerGlow.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents the type of outer glow.
 */
public enum OuterGlowType {
    RoundRect,
    Squircle;

    /**
     * Built once from values(), so getEntries hands back this same instance on each call.
     */
    private static final EnumEntries<OuterGlowType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OuterGlowType> getEntries() {
        return ENTRIES;
    }
}
