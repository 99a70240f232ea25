package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

/**
 * Colour change by pen pressure, copied to and from the SDK ColorPressureAttribute.
 */
public final class ColorPressureAttribute {
    public float hue;
    public float saturation;
    public float darkness;
    public float secondaryColor;
}
