/*
 * Pen pressure values for size, opacity and flow, copied unchanged into the SDK info.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PenPressureAttribute {
    public float size;
    public float opacity;
    public float flow;
}
