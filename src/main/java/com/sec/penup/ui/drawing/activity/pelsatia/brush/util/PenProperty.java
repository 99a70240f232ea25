/*
 * Preview, smudge, size and opacity limits; toSpenAttributeInfo may lower minSize and maxSize
 * against a spacing-based bound.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PenProperty {
    public boolean stampPreview;
    public float previewSize;
    public float smudgePull;
    public float maxSize;
    public float minSize;
    public float maxOpacity;
    public float minOpacity;
}
