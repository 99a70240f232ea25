package com.samsung.android.sdk.pen;

/**
 * This is for selection tool settings.
 */
public class SpenSettingSelectionInfo {
	/** Lasso */
	public static final int TYPE_LASSO = 0;
	/** Rectangle */
	public static final int TYPE_RECT = 1;
	/** Circle */
	public static final int TYPE_CIRCLE = 2;
	/**
	 * Type of selection tool.
	 */
	public int type = TYPE_LASSO;
	/**
	 * Whether partially selected elements are included in the selection.
	 */
	public boolean includePartiallySelected = false;

	/**
	 * Defaults give a lasso selection that leaves out partially selected elements.
	 */
	public SpenSettingSelectionInfo() {

	}
}
