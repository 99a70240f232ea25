package com.samsung.android.sdk.pen.plugin.interfaces;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Recognizer results report their kind through getResultType. There are seven kinds, including
 * UNKNOWN, and getEntries lists them in declaration order from a list built once when the enum
 * loads.
 */
public interface SpenRecognizerResultInterface {
    ResultType getResultType();

    public enum ResultType {
        TEXT,
        DOCUMENT,
        SHAPE,
        MATH,
        CONTEXT,
        BEAUTIFIER,
        UNKNOWN;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
