/*
 * Four mutable float insets, one per side, holding data only.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PreviewInsets {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
