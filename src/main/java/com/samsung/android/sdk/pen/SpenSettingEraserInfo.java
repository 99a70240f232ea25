package com.samsung.android.sdk.pen;

/**
 * This is for eraser settings: its type and size.
 */
public class SpenSettingEraserInfo {
    /**
     * Type of the eraser.
     * <p> Default value is 0.
     */
    public int type = 0;
    /**
     * Size of the eraser in pixels.
     * <p> Default value is 20.
     */
    public float size = 20.0f;
}
