package com.sec.penup.winset;

/**
 * Fixed resource IDs; they only work while the resource table assigns these values.
 */
public abstract class WinsetAttrIds {

	public static final int attrPrimary = 2130771984;
	public static final int attrSecondary = 2130771985;
}
