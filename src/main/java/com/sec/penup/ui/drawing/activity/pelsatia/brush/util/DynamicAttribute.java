package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

/**
 * Size and opacity change by stroke speed and jitter, copied to and from the SDK DynamicAttribute.
 */
public final class DynamicAttribute {
    public float speedSize;
    public float speedOpacity;
    public float jitterSize;
    public float jitterOpacity;
}
