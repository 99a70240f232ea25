/*
 * Stamp shape settings. The numeric and flag fields are copied into the SDK info, but the bitmap
 * path, stored under the JSON key bitmapPath, is not copied by toSpenAttributeInfo.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

import com.google.gson.annotations.SerializedName;

public final class ShapeAttribute {
    public float scatter;
    public float rotation;
    public int count;
    public float countJitter;
    public boolean randomized;
    public boolean azimuth;
    public boolean flipX;
    public boolean flipY;
    public float roundness;
    public float pressureRoundness;
    public float tiltRoundness;
    @SerializedName("bitmapPath")
    private String bitmapPath;

    public ShapeAttribute() {
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }
}
