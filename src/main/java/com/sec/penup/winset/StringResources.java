/*
 * Holds the string resource ids for the floating menu's button labels as constants; each field
 * keeps the same id as the R.string field it copies.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * Content descriptions of the floating action menu's buttons.
 */
public abstract class StringResources {
    public static final int post_artwork = R.string.post_artwork;
    public static final int winset_fab_drafts = R.string.winset_fab_drafts;
    public static final int winset_fab_from_gallery = R.string.winset_fab_from_gallery;
    public static final int winset_fab_photo_drawing = R.string.winset_fab_photo_drawing;
    public static final int drawing = R.string.drawing;
}
