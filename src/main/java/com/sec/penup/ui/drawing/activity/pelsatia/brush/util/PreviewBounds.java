/*
 * Four mutable float edges of a rectangle, with no methods and no checks.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PreviewBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
