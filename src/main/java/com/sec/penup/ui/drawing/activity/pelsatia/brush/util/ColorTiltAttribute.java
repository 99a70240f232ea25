package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

/**
 * Colour change by pen tilt, copied to and from the SDK ColorTiltAttribute.
 */
public final class ColorTiltAttribute {
    public float hue;
    public float saturation;
    public float darkness;
    public float secondaryColor;
}
