/*
 * Keeps the home tab icon drawable ids as static constants, each an alias of the R.drawable entry
 * of the same name.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * Icons of the floating action menu's buttons.
 */
public abstract class DrawableResources {
    public static final int penup_home_tab_ic_inbox = R.drawable.penup_home_tab_ic_inbox;
    public static final int penup_home_tab_ic_image = R.drawable.penup_home_tab_ic_image;
    public static final int penup_home_tab_ic_photo_drawing = R.drawable.penup_home_tab_ic_photo_drawing;
    public static final int penup_home_tab_ic_drawing = R.drawable.penup_home_tab_ic_drawing;
}
