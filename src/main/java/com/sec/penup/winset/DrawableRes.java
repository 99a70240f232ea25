/*
 * Holds the vertical slider's progress and thumb drawable ids as static constants for code in this
 * package.
 */
package com.sec.penup.winset;

import com.sec.penup.R;

/**
 * Drawables of the vertical slider.
 */
public abstract class DrawableRes {
    public static final int verticalSliderProgress = R.drawable.winset_vertical_slider_progress;
    public static final int verticalSliderThumb = R.drawable.winset_vertical_slider_thumb;
}
