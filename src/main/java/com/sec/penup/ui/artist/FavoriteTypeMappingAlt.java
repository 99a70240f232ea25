/*
 * Fills the same FAVORITE_TYPE ordinal table as FavoriteTypeMapping once, at class load: ARTWORK
 * 1, COLORING 2, LIVE_DRAWING 3.
 */
package com.sec.penup.ui.artist;

public abstract class FavoriteTypeMappingAlt {

    public static final int[] $SwitchMap$com$sec$penup$ui$artist$FavoriteRecyclerFragment$FAVORITE_TYPE;

    static {
        // Slots for constants that are not listed stay 0, and each write is caught on its own so
        // one NoSuchFieldError spares the others.
        final int[] switchMap = new int[FavoriteRecyclerFragment.FAVORITE_TYPE.values().length];
        try {
            switchMap[FavoriteRecyclerFragment.FAVORITE_TYPE.ARTWORK.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[FavoriteRecyclerFragment.FAVORITE_TYPE.COLORING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[FavoriteRecyclerFragment.FAVORITE_TYPE.LIVE_DRAWING.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$sec$penup$ui$artist$FavoriteRecyclerFragment$FAVORITE_TYPE = switchMap;
    }
}
