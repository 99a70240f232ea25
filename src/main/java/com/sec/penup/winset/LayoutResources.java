package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * Layouts of the winset floating action button.
 */
public abstract class LayoutResources {
    public static final int winset_fab = R.layout.winset_fab;
}
