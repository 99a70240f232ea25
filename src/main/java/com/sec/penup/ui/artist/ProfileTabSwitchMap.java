/*
 * Builds a table once, at class load, from each ProfileTabItems ordinal to a case number: POSTS 1,
 * REPOSTS 2, COLLECTION 3, DRAFTS 4, FANBOOK 5, FAVORITE 6.
 */
package com.sec.penup.ui.artist;

public abstract class ProfileTabSwitchMap {

    public static final int[] $SwitchMap$com$sec$penup$ui$artist$ProfileActivity$ProfileTabItems;

    static {
        // The array is sized by values().length, so an unlisted constant reads 0. Each write is
        // caught separately, so a NoSuchFieldError for one constant leaves only that slot at 0 and
        // fills the rest.
        int[] switchMap = new int[ProfileActivity.ProfileTabItems.values().length];
        try {
            switchMap[ProfileActivity.ProfileTabItems.POSTS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[ProfileActivity.ProfileTabItems.REPOSTS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[ProfileActivity.ProfileTabItems.COLLECTION.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[ProfileActivity.ProfileTabItems.DRAFTS.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[ProfileActivity.ProfileTabItems.FANBOOK.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[ProfileActivity.ProfileTabItems.FAVORITE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$sec$penup$ui$artist$ProfileActivity$ProfileTabItems = switchMap;
    }
}
