/*
 * Builds a table indexed by Utility.ArtworkUploadType ordinals that maps the four listed upload
 * types to case numbers 1 to 4, in the order they are listed.
 */
package com.sec.penup.model;

import com.sec.penup.common.tools.Utility;

public abstract class ArtworkUploadTypeMapping {
    public static final int[] $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType;

    static {
        // Sizing by values() makes every ordinal a valid index, and any constant not listed below
        // reads 0.
        int[] mapping = new int[Utility.ArtworkUploadType.values().length];
        // Each assignment sits in its own try, so a missing constant skips only its entry; for
        // example, REMIX_ARTWORK still reads 2.
        try {
            mapping[Utility.ArtworkUploadType.ORIGINAL_ARTWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Utility.ArtworkUploadType.REMIX_ARTWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Utility.ArtworkUploadType.REPOST_ARTWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType = mapping;
    }
}
