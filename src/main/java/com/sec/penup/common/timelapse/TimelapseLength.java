/*
 * Lists the time-lapse length choices, each pairing a label resource with a length in seconds. The
 * three fixed lengths share one plurals label, which gets its count from the seconds value. CUSTOM
 * uses a plain string label instead.
 */
package com.sec.penup.common.timelapse;

import com.sec.penup.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimelapseLength {
    SECONDS_15(R.plurals.timelapse_length_n_seconds, 15),
    SECONDS_30(R.plurals.timelapse_length_n_seconds, 30),
    SECONDS_60(R.plurals.timelapse_length_n_seconds, 60),
    /**
     * CUSTOM stores null seconds, so callers of getSeconds must check for null before unboxing the
     * result.
     */
    CUSTOM(R.string.custom_length, null);

    private final int labelResId;
    private final Integer seconds;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    TimelapseLength(int labelResId, Integer seconds) {
        this.labelResId = labelResId;
        this.seconds = seconds;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getLabelResId() {
        return labelResId;
    }

    public final Integer getSeconds() {
        return seconds;
    }
}
