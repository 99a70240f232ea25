package com.samsung.android.sdk.pen;

/**
 * This is for remover (stroke remover) settings: its type and size.
 */
public class SpenSettingRemoverInfo {
    /**
     * Type of the remover, 0 or 1.
     * <p> Default value is 1, so a new info stands beside the type 0 one that the data managers
     * build.
     */
    public int type = 1;
    /**
     * Size of the remover in pixels.
     */
    public float size = 10.0f;
}
