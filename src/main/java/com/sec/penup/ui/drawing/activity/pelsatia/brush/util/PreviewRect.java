/*
 * Four mutable float edges, with no check that left is at most right.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PreviewRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
