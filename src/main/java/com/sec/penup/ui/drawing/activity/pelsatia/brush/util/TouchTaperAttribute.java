/*
 * Touch taper values, all five copied unchanged into the SDK info.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class TouchTaperAttribute {
    public float frontTipSize;
    public float endTipSize;
    public float size;
    public float opacity;
    public float tip;
}
