/*
 * Re-exports the floating action menu's view ids from the app's R class as constants of this
 * class, so winset code reads each id without naming R itself.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * View ids of the floating action button layout.
 */
public abstract class IdResources {
    public static final int winset_fab = R.id.winset_fab;
    public static final int winset_fab_drafts = R.id.winset_fab_drafts;
    public static final int winset_fab_from_gallery = R.id.winset_fab_from_gallery;
    public static final int winset_fab_photo_drawing = R.id.winset_fab_photo_drawing;
    public static final int winset_fab_drawing = R.id.winset_fab_drawing;
    public static final int winset_fab_scrollview = R.id.winset_fab_scrollview;
}
