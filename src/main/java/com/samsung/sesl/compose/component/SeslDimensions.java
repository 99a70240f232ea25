/*
 * Groups three float thumb constants: gap 2, inset 6, stroke 3.
 */
package com.samsung.sesl.compose.component;

public abstract class SeslDimensions {
    public static final float ThumbGap = 2;
    public static final float ThumbInset = 6;
    public static final float ThumbStroke = 3;
}
