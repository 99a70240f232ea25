package com.sec.penup.winset;

/**
 * Fixed resource IDs; they only work while the resource table assigns these values.
 */
public abstract class WinsetLayoutIds {

	public static final int layoutFirst = 2131493002;
	public static final int layoutSecond = 2131493003;
}
