/*
 * Table that maps upload type ordinals to case numbers for repost-related switches: repost 1,
 * remix 2, reposted remix 3. Original artwork and any other type stay at 0. Each assignment sits
 * in its own try, so a constant missing at run time leaves only its own slot at 0.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.common.tools.Utility;

public abstract class RepostUploadTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType;

    static {
        int[] iArr = new int[Utility.ArtworkUploadType.values().length];
        try {
            iArr[Utility.ArtworkUploadType.REPOST_ARTWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Utility.ArtworkUploadType.REMIX_ARTWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType = iArr;
    }
}
