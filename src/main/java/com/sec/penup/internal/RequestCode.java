/*
 * Integer constants for request codes; the 100x values are named for detail screens and the 200x
 * values for selection screens.
 */
package com.sec.penup.internal;

public class RequestCode {
	public static final int REQUEST_CODE_ARTWORK_DETAIL = 1001;
	public static final int REQUEST_CODE_COLORING_PAGE_DETAIL = 1002;
	public static final int REQUEST_CODE_SELECT_CATEGORY = 2001;
	public static final int REQUEST_CODE_SELECT_COLLECTION = 2002;
}
