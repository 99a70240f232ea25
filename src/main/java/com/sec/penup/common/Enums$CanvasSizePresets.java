/*
 * Canvas size presets, each with a numeric index and a pixel width and height; presets can be
 * looked up by index or by exact dimensions.
 */
package com.sec.penup.common;

public enum Enums$CanvasSizePresets {
    STANDARD(1, 1080, 1620),
    STANDARD_L(2, 1620, 1080),
    WIDE_SCREEN(3, 1080, 1920),
    WIDE_SCREEN_L(4, 1920, 1080),
    SOCIAL_MEDIA(5, 1080, 1350),
    SOCIAL_MEDIA_L(6, 1350, 1080),
    SQUARE(7, 1080, 1080),
    COLORING(8, 1440, 1440);

    private final int mIndex;
    private final int mWidth;
    private final int mHeight;

    Enums$CanvasSizePresets(int index, int width, int height) {
        this.mIndex = index;
        this.mWidth = width;
        this.mHeight = height;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns the preset with this index, or null for any value outside 1 to 8.
     */
    public static Enums$CanvasSizePresets get(int index) {
        for (Enums$CanvasSizePresets ratioItem : Enums$CanvasSizePresets.values()) {
            if (ratioItem.mIndex == index) {
                return ratioItem;
            }
        }

        return null;
    }

    /**
     * Both dimensions must match exactly and in order, so 1080x1620 gives STANDARD, 1620x1080
     * gives STANDARD_L, and any other pair, such as 1080x1000, gives null.
     */
    public static Enums$CanvasSizePresets get(int width, int height) {
        for (Enums$CanvasSizePresets presetItem : Enums$CanvasSizePresets.values()) {
            if (presetItem.mWidth == width &&
                    presetItem.mHeight == height) {
                return presetItem;
            }
        }

        return null;
    }
}
