/*
 * Grain settings for a brush. Public numeric and flag fields are copied by BrushToolInfoUtil, a
 * bitmap path is serialized under the key bitmapPath, and the class also holds prescaled-grain and
 * zoom values and a lazily created default grain.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

import com.google.gson.annotations.SerializedName;

public final class GrainAttribute {
    public float movement;
    public float scale;
    public float rotation;
    public float depth;
    public float depthMinimum;
    public float depthJitter;
    public boolean offsetJitter;
    public int blendMode;
    public float brightness;
    public float contrast;
    @SerializedName("bitmapPath")
    private String bitmapPath;
    public int prescaledGrainFilteringType;
    public boolean usePrescaledGrain;
    public float zoom;
    /**
     * This field has no annotation, so Gson stores it under its field name, defaultGrain.
     */
    private DefaultGrainAttribute defaultGrain;

    public GrainAttribute() {
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    /**
     * Creates the default grain on first call, so this never returns null.
     */
    public DefaultGrainAttribute getDefaultGrain() {
        if (defaultGrain == null) {
            defaultGrain = new DefaultGrainAttribute();
        }
        return defaultGrain;
    }

    public void setDefaultGrain(DefaultGrainAttribute defaultGrain) {
        this.defaultGrain = defaultGrain;
    }
}
