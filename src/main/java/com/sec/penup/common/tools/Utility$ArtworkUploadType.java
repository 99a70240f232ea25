/*
 * Distinguishes the kinds of artwork upload: an original, a remix, a repost, or a repost of a
 * remixed artwork.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Utility$ArtworkUploadType {
    ORIGINAL_ARTWORK,
    REMIX_ARTWORK,
    REPOST_ARTWORK,
    REPOST_REMIXED_ARTWORK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
