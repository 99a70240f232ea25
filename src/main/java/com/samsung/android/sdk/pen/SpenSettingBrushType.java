/*
 * Groups two enums, brush mode and brush preview type, that pair each constant with an int code
 * from 0 to 2, read through getValue.
 */
package com.samsung.android.sdk.pen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class SpenSettingBrushType {

    public enum BrushMode {
        BRUSH_MODE_STROKE(0),
        BRUSH_MODE_SMUDGE(1),
        BRUSH_MODE_ERASER(2);
        
        /**
         * Kotlin entries list built once from values(); getEntries returns this shared list each
         * time.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        /**
         * Int code passed in by the constructor; here it happens to equal the ordinal
         * (BRUSH_MODE_ERASER is 2), but getValue reads this field, so reordering the constants
         * does not change any code.
         */
        private final int value;

        BrushMode(int value) {
            this.value = value;
        }

        public static EnumEntries<BrushMode> getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum BrushPreviewType {
        BRUSH_TYPE_PRIMARY(0),
        BRUSH_TYPE_SECONDARY(1),
        BRUSH_TYPE_DUAL(2);
        
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        BrushPreviewType(int value) {
            this.value = value;
        }

        public static EnumEntries<BrushPreviewType> getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
