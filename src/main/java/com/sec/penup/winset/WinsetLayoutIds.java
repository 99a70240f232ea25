/*
 * Names two integer resource ids for the winset code to refer to.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * The winset's integer resource ids.
 */
public abstract class WinsetLayoutIds {

	public static final int layoutFirst = R.integer.winset_layout_first;
	public static final int layoutSecond = R.integer.post_text_max_length;
}
