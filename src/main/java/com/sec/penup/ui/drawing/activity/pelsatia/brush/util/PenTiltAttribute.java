/*
 * Pen tilt values for degree, opacity, gradation, size and size compression.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PenTiltAttribute {
    public float degree;
    public float opacity;
    public float gradation;
    public float size;
    public boolean sizeCompression;
}
