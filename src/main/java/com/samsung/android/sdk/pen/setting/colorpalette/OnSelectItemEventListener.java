/*
 * Reports selection item events: a change gives the index and the new selected state, and an
 * unchanged item gives the index and an UnchangedReason of min limit, max limit or unknown.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface OnSelectItemEventListener {

    public enum UnchangedReason {
        MIN_VALUE_LIMIT,
        MAX_VALUE_LIMIT,
        UNKNOWN;

        private static final EnumEntries<UnchangedReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<UnchangedReason> getEntries() {
            return $ENTRIES;
        }
    }

    void onSelectItemChanged(int index, boolean selected);

    void onSelectItemUnchanged(int index, UnchangedReason unchangedReason);
}
