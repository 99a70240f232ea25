/*
 * Builds a lookup table from each FollowableItem.Type ordinal to a small case number, ARTIST to 1
 * and TAG to 2, for int switches.
 */
package com.sec.penup.ui.common.followablelist;

import com.sec.penup.model.FollowableItem;

public abstract class FollowableTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$model$FollowableItem$Type;

    static {
        int[] iArr = new int[FollowableItem.Type.values().length];
        // A constant missing at run time raises NoSuchFieldError, and its slot then stays 0.
        try {
            iArr[FollowableItem.Type.ARTIST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FollowableItem.Type.TAG.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$sec$penup$model$FollowableItem$Type = iArr;
    }
}
