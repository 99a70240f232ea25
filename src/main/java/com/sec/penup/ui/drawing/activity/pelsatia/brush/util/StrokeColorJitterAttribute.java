/*
 * Stroke colour jitter values, all five copied unchanged into the SDK info.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class StrokeColorJitterAttribute {
    public float hue;
    public float saturation;
    public float lightness;
    public float darkness;
    public float secondaryColor;
}
