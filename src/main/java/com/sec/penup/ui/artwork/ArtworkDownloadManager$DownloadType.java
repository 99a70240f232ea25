/*
 * Lists three artwork download kinds; getEntries returns them in declaration order as a Kotlin
 * EnumEntries list built once.
 */
package com.sec.penup.ui.artwork;

public enum ArtworkDownloadManager$DownloadType {
    SAVE_ARTWORK,
    SET_AS_IMAGE,
    SET_AS_SPD;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
