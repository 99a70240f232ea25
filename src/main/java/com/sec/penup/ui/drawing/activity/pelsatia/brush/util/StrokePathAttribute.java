/*
 * Spacing, jitter and falloff; spacing also sets the brush size bound.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class StrokePathAttribute {
    public float spacing;
    public float jitter;
    public float fallOff;
}
