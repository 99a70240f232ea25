/*
 * Pen taper values for tip sizes, size, opacity, pressure and tip animation, all copied unchanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class PenTaperAttribute {
    public float frontTipSize;
    public float endTipSize;
    public float size;
    public float opacity;
    public float pressure;
    public float tip;
    public boolean tipAnimation;
}
