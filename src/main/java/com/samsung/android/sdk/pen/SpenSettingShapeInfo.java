package com.samsung.android.sdk.pen;

import android.graphics.Color;

/**
 * This is for shape tool settings.
 */
public class SpenSettingShapeInfo {

	/**
	 * Line width of shape.
	 * <p> Default value is 10.0f.
	 */
	public float lineSize = 10.0f;
	/**
	 * Line color of shape.
	 * <p> Default value is Color.BLACK.
	 */
	public int lineColor = Color.BLACK;

	/**
	 * State of shape filling.<br>
	 * <p> Default value is false.
	 * <p> true to fill shape.<br>
	 * <p> false to not fill shape.
	 */
	public boolean isFillEnabled = false;

	/**
	 * Fill color of shape.
	 * <p> Default value is Color.BLACK.
	 */
	public int fillColor = Color.BLACK;
	
	/**
	 * Whether the shape is drawn as a stroke.
	 * <p> Default value is false.
	 */
	public boolean isStroke = false;

	/**
	 * Defaults give a 10.0f black line with filling off; fillColor stays black until set.
	 */
	public SpenSettingShapeInfo() {
	}
}
