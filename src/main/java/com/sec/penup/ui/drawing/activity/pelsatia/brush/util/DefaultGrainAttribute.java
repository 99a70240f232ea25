package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

/**
 * The grain values a brush resets to (the "defaultGrain" object inside the grain group). Unlike the outer group, blendMode and prescaledGrainFilteringType are stored as text.
 */
public final class DefaultGrainAttribute {
    public String blendMode;
    public float brightness;
    public float contrast;
    public float depth;
    public float depthJitter;
    public float depthMinimum;
    public float movement;
    public boolean offsetJitter;
    public String prescaledGrainFilteringType;
    public float rotation;
    public float scale;
    public boolean usePrescaledGrain;
    public float zoom;
}
