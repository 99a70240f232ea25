/*
 * Holds attribute-id arrays and index constants for reading the winset views' styled attributes.
 * The ATTRS_ arrays are literal id lists. The later fields re-export generated R.styleable arrays
 * and their indexes so callers can use this one class.
 */
package com.sec.penup.winset;

public abstract class WinsetStyleables {
    /**
     * Each literal array keeps its ids in ascending order, the order generated R.styleable arrays
     * use. Keep that order when adding an id, since an index constant names a position in its
     * array.
     */
    public static final int[] ATTRS_STATE = {2130969479};
    public static final int[] ATTRS_PAIR = {2130968767, 2130969478};
    public static final int[] ATTRS_BADGE = {2130969473};
    public static final int[] ATTRS_TEXT_VIEW = {16842804, 16842927, 16842964, 16843087, 16843660, 2130968730, 2130969202, 2130969440,
            2130969441, 2130969442, 2130969631, 2130970037, 2130970453, 2130970524};
    public static final int[] ATTRS_SINGLE = {2130970444};
    public static final int[] ATTRS_EDIT_TEXT = {16842901, 16842902, 16842903, 16842904, 16843087, 16843105, 16843106, 16843107,
            16843108, 16843660, 2130969477, 2130969878};
    public static final int[] ATTRS_TAB = {2130969474};
    public static final int[] ATTRS_ICON = {2130970364};
    public static final int[] ATTRS_SCROLL = {2130970295, 2130970296};
    public static final int[] attrsSecondaryText = com.sec.penup.R.styleable.WinsetSecondaryTextView;
    /**
     * An index is valid only for the array declared just before it; for example,
     * SECONDARY_TEXT_TEXT_STYLE indexes attrsSecondaryText.
     */
    public static final int SECONDARY_TEXT_TEXT_STYLE = com.sec.penup.R.styleable.WinsetSecondaryTextView_secondaryTextStyle;
    public static final int[] attrsSmartTipsType = com.sec.penup.R.styleable.WinsetSmartTipsBubble;
    public static final int SMART_TIPS_TYPE = com.sec.penup.R.styleable.WinsetSmartTipsBubble_smart_tips_type;
    public static final int[] attrsSubAppBar = com.sec.penup.R.styleable.WinsetSubAppBarView;
    public static final int SUB_APP_BAR_TITLE = com.sec.penup.R.styleable.WinsetSubAppBarView_subAppBarTitle;
    public static final int SUB_APP_BAR_BADGE = com.sec.penup.R.styleable.WinsetSubAppBarView_subAppBarBadge;
    public static final int[] attrsTextVisibility = com.sec.penup.R.styleable.WinsetMultipleSelection;
    public static final int TEXT_VISIBILITY_VISIBLE = com.sec.penup.R.styleable.WinsetMultipleSelection_textVisibility;
    public static final int[] attrsSpinnerFlag = com.sec.penup.R.styleable.WinsetSingleSpinnerLayout;
    public static final int SPINNER_FLAG_COMPACT = com.sec.penup.R.styleable.WinsetSingleSpinnerLayout_spinnerCompact;
}
