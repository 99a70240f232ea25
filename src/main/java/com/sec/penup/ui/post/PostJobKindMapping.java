/*
 * Maps COLORING_PAGE_ONLY to 1 and ARTWORK_UPLOAD to 2; any slot left unset stays 0.
 */
package com.sec.penup.ui.post;

// Switch lookup table from PostJobKind ordinals to case indices.
public abstract class PostJobKindMapping {
    public static final int[] $SwitchMap$com$sec$penup$ui$post$PostJobKind;

    static {
        int[] ordinals = new int[PostJobKind.values().length];
        try {
            // Separate try blocks let a constant missing at runtime be skipped, leaving only its
            // own slot at 0.
            ordinals[PostJobKind.COLORING_PAGE_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[PostJobKind.ARTWORK_UPLOAD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sec$penup$ui$post$PostJobKind = ordinals;
    }
}
