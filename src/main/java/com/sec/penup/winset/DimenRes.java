/*
 * Exposes the floating action button's dimension resource ids as plain static constants, so code
 * in this package can name them without reading R directly.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * Dimension resources of the floating action button.
 */
public abstract class DimenRes {
    public static final int fab_size = R.dimen.fab_size;
    public static final int fab_size_inc = R.dimen.fab_size_inc;
    public static final int fab_size_in = R.dimen.fab_size_in;
    public static final int fab_size_in_inc = R.dimen.fab_size_in_inc;
    public static final int fab_elevation = R.dimen.fab_elevation;
    public static final int fab_elevation_on = R.dimen.fab_elevation_on;
}
