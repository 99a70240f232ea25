/*
 * Builds a table once, at class load, that turns each FAVORITE_TYPE ordinal into a fixed case
 * number: ARTWORK 1, COLORING 2, LIVE_DRAWING 3.
 */
package com.sec.penup.ui.artist;

public abstract class FavoriteTypeMapping {

    public static final int[] $SwitchMap$com$sec$penup$ui$artist$FavoriteRecyclerFragment$FAVORITE_TYPE;

    static {
        // The array is sized by values().length, so any other constant reads 0, and a
        // NoSuchFieldError on one constant leaves only that slot at 0.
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
