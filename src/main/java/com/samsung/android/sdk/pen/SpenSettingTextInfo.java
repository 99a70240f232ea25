package com.samsung.android.sdk.pen;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * This is for text tool settings.
 */
public class SpenSettingTextInfo {
	/**
	 * Color of text entered from now.
	 * <p> Default value is Color.BLACK.
	 */
	public int color = Color.BLACK;
	/**
	 * Background color of text entered from now.
	 * <p> Default value is Color.TRANSPARENT.
	 */
	public int bgColor = Color.TRANSPARENT;
	/**
	 * Style of text entered from now.
	 * <p> Default value is Typeface.NORMAL.
	 */
	public int style = Typeface.NORMAL;
	/**
	 * Font size of text entered from now.
	 * <p> Default value is 36.0f.
	 */
	public float size = 36.0f;
	/**
	 * Font name of text entered from now.
	 * <p> Default value is "Roboto-Regular".
	 */
	public String font = "Roboto-Regular";
	/**
	 * Direction of text entered from now.
	 * <p> Default value is 0.
	 */
	public int direction = 0;
	/**
	 * Align of text entered from now.
	 * <p> Default value is 0.
	 */
	public int align = 0;
	/**
	 * Line spacing type of text entered from now.
	 * <p> Default value is 1.
	 */
	public int lineSpacingType = 1;
	/**
	 * Line spacing of text entered from now.
	 * <p> Default value is 1.3f.
	 */
	public float lineSpacing = 1.3f;
	/**
	 * Indent number.
	 * <p> Default value is 0.
	 */
	public int lineIndent = 0;
	/**
	 * Bullet type of text entered from now.
	 * <p> Default value is 0.
	 */
	public int bulletType = 0;

	/**
	 * Set to use RTL.
	 * <p> Default value is false.
	 */
	public boolean isRTLmode = false;

	/**
	 * Fields start at the defaults listed on each one. direction, align, lineSpacingType and
	 * bulletType are plain ints with no named constants here, so their meaning rests on the code
	 * that reads them. font holds a name string, not a Typeface.
	 */
	public SpenSettingTextInfo() {
	}
}
