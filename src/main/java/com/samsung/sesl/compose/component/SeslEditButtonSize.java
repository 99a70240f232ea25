/*
 * Each size stores a button size and a content padding, read back through the two getters. Large
 * gives 18 and 3, and Small gives 12 and 1.
 */
package com.samsung.sesl.compose.component;

public enum SeslEditButtonSize {
    /**
     * The int arguments widen to float, so Large holds 18.0f and 3.0f.
     */
    Large(18, 3),
    Small(12, 1);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final float buttonSize;
    private final float contentPadding;

    SeslEditButtonSize(float buttonSize, float contentPadding) {
        this.buttonSize = buttonSize;
        this.contentPadding = contentPadding;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    /**
     * The getter names stand as declared, and callers must use them exactly as spelled.
     */
    public final float getButtonSize_D9Ej5fM$sesl9_compose_release() {
        return this.buttonSize;
    }

    public final float getContentPadding_D9Ej5fM$sesl9_compose_release() {
        return this.contentPadding;
    }
}
