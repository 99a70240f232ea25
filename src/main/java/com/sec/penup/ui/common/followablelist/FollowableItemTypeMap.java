/*
 * Table indexed by FollowableItem.Type ordinal: ARTIST maps to 1, TAG to 2, and any other constant
 * to 0.
 */
package com.sec.penup.ui.common.followablelist;

import com.sec.penup.model.FollowableItem;

// Lookup table from FollowableItem.Type ordinals to switch case indices.
public abstract class FollowableItemTypeMap {
    public static final int[] $SwitchMap$com$sec$penup$model$FollowableItem$Type;

    static {
        int[] is = new int[FollowableItem.Type.values().length];
        // If the enum at run time has no such constant, the NoSuchFieldError is swallowed and that
        // slot keeps 0.
        try {
            is[FollowableItem.Type.ARTIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FollowableItem.Type.TAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$model$FollowableItem$Type = is;
    }
}
