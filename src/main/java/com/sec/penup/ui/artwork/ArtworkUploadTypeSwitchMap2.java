/*
 * Table that maps each upload type's ordinal to a case number: original 1, remix 2, repost 3,
 * reposted remix 4, and 0 for any other type. Each assignment sits in its own try, so a constant
 * missing at run time leaves only its own slot at 0.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.common.tools.Utility;

public abstract class ArtworkUploadTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType;

    static {
        int[] iArr = new int[Utility.ArtworkUploadType.values().length];
        try {
            iArr[Utility.ArtworkUploadType.ORIGINAL_ARTWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Utility.ArtworkUploadType.REMIX_ARTWORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Utility.ArtworkUploadType.REPOST_ARTWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$common$tools$Utility$ArtworkUploadType = iArr;
    }
}
