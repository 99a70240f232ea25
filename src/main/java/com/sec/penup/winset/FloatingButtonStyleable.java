/*
 * Collects the floating action button's styleable array and attribute indices as constants, so a
 * caller can obtain styled attributes with ATTRS and read each value by its index.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * The styled attributes of the floating action button and their indices in ATTRS.
 */
public abstract class FloatingButtonStyleable {
    /**
     * ATTRS and the indices below come from the same styleable; an index read against any other
     * array points at the wrong attribute.
     */
    public static final int[] ATTRS = R.styleable.WinsetFloatingActionButton;
    public static final int COLOR_NORMAL = R.styleable.WinsetFloatingActionButton_fab_colorNormal;
    public static final int COLOR_PRESSED = R.styleable.WinsetFloatingActionButton_fab_colorPressed;
    public static final int COLOR_DISABLED = R.styleable.WinsetFloatingActionButton_fab_colorDisabled;
    public static final int COLOR_RIPPLE = R.styleable.WinsetFloatingActionButton_fab_colorRipple;
    public static final int SIZE = R.styleable.WinsetFloatingActionButton_fab_size;
    public static final int SHOW_ANIMATION = R.styleable.WinsetFloatingActionButton_fab_showAnimation;
    public static final int HIDE_ANIMATION = R.styleable.WinsetFloatingActionButton_fab_hideAnimation;
}
