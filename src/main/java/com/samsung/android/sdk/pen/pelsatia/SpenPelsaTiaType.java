/*
 * Groups int-coded option enums for capture, hover, drawing guides, guide curves, image scaling
 * and symmetry. Each entry keeps an explicit int that getValue returns. getEntries returns a list
 * built once from values() when the enum loads. The ints are written out rather than taken from
 * position, so moving an entry changes its ordinal and its place in getEntries but not getValue.
 */
package com.samsung.android.sdk.pen.pelsatia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class SpenPelsaTiaType {

    /**
     * Capture values are bit flags, with each single option on its own bit (1, 16, 256, 1048576,
     * 16777216, 268435456). They can therefore be combined with OR and tested with a mask, for
     * example (mask & CAPTURE_IMAGE.getValue()) != 0.
     */
    public enum CaptureType {
        CAPTURE_STROKE(1),
        CAPTURE_TEXTBOX(16),
        CAPTURE_IMAGE(256),
        CAPTURE_PAPER(1048576),
        CAPTURE_BACKGROUND_IMAGE(16777216),
        CAPTURE_BACKGROUND_COLOR(268435456),
        /**
         * Stroke, textbox and image together: 1 | 16 | 256 = 273.
         */
        CAPTURE_FOREGROUND_ALL(1 | 16 | 256),
        /**
         * Every single capture bit ORed together: 273 + 1048576 + 16777216 + 268435456 =
         * 286261521.
         */
        CAPTURE_ALL(1 | 16 | 256 | 16777216 | 268435456 | 1048576);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        CaptureType(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Unlike the capture flags, these values are sequential and equal each entry's ordinal, 0
     * through 5, so they cannot be combined as bits.
     */
    public enum HoverType {
        HOVER_TYPE_NONE(0),
        HOVER_TYPE_OUTLINE(1),
        HOVER_TYPE_OUTLINE_ACTIVE_COLOR(2),
        HOVER_TYPE_SHAPE(3),
        HOVER_TYPE_SHAPE_AND_OUTLINE(4),
        HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR(5);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        HoverType(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum DrawingGuideType {
        GUIDE_TYPE_NONE(0),
        GUIDE_TYPE_2D(1),
        GUIDE_TYPE_ISOMETRIC(2),
        GUIDE_TYPE_PERSPECTIVE(3),
        GUIDE_TYPE_SYMMETRY(4),
        GUIDE_TYPE_ELLIPSE(5),
        /**
         * The last entry, with value 6, which equals the number of entries before it.
         */
        GUIDE_TYPE_MAX(6);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        DrawingGuideType(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Values run 0 through 10 and match declaration order.
     */
    public enum GuideType {
        GUIDE_DEFAULT_TYPE(0),
        GUIDE_HIGH_ORDER_EQUATION(1),
        GUIDE_TRIGONOMETRIC(2),
        GUIDE_EXPONENTIAL(3),
        GUIDE_LOGARITHMIC(4),
        GUIDE_ELLIPSE(5),
        GUIDE_BEZIER(6),
        GUIDE_VANISHING_1_POINT(7),
        GUIDE_VANISHING_2_POINT(8),
        GUIDE_VANISHING_3_POINT(9),
        GUIDE_CHECKER_BOARD(10);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        GuideType(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum ImageScaleMode {
        CENTER(0),
        STRETCH(1),
        FIT(2),
        TILE(3);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        ImageScaleMode(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum SymmetryType {
        SYMMETRY_TYPE_LINEAR(0),
        SYMMETRY_TYPE_QUADRANT(1),
        SYMMETRY_TYPE_RADIAL(2),
        /**
         * The last entry, with value 3, which equals the number of entries before it.
         */
        SYMMETRY_TYPE_MAX(3);

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        SymmetryType(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }
}
