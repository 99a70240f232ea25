/*
 * Defines the contract for a dynamic pen size settings layout. Callers set the auto thickness
 * flag, a ratio or fit levels, and register a listener that is told about auto thickness toggles
 * and range changes. The same fit constants appear on the interface and on a companion singleton,
 * so both access paths give equal values. CoverRange lists the three ranges: thin, medium and
 * thick.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface SpenDynamicPenSizeLayoutInterface {
    public static final int FIT_LEVEL_MAX = 3;
    public static final float FIT_RATIO_MEDIUM = 0.7f;
    public static final float FIT_RATIO_THICK = 1.0f;
    public static final float FIT_RATIO_THIN = 0.5f;
    // Qualified so the initializer does not refer to this field by its simple name.
    public static final Companion Companion = SpenDynamicPenSizeLayoutInterface.Companion.INSTANCE;

    public static final class Companion {
        public static final int FIT_LEVEL_MAX = 3;
        public static final float FIT_RATIO_MEDIUM = 0.7f;
        public static final float FIT_RATIO_THICK = 1.0f;
        public static final float FIT_RATIO_THIN = 0.5f;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    public enum CoverRange {
        THIN,
        MEDIUM,
        THICK;

        /**
         * Built once from values(), so getEntries returns one shared list in declaration order.
         */
        private static final EnumEntries<CoverRange> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<CoverRange> getEntries() {
            return ENTRIES;
        }
    }

    public interface OnDataChangedListener {
        void onAutoThicknessChanged(boolean enabled);

        void onRangeChanged(CoverRange coverRange, float ratio);
    }

    void close();

    boolean setAutoSizeFitLevels(float[] levels);

    void setAutoThicknessEnabled(boolean enabled);

    void setDataChangedListener(OnDataChangedListener onDataChangedListener);

    void setRatio(float ratio);

    void setValue(boolean enabled, float ratio);
}
