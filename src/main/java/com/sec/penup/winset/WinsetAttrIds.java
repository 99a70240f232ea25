package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * The floating action button's default hide and show animations. Their ids were 0x7f010010 and
 * 0x7f010011, but aapt gives type 0x01 to attr, so they are named.
 */
public abstract class WinsetAttrIds {

	public static final int attrPrimary = R.anim.fab_hide;
	public static final int attrSecondary = R.anim.fab_show;
}
