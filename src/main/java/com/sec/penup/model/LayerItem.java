package com.sec.penup.model;

import android.graphics.drawable.BitmapDrawable;

/**
 * layerId is fixed at construction, while index, type, thumbnail and flags stay mutable.
 */
public final class LayerItem {
    public final int layerId;
    public int layerIndex;
    public int layerType;
    public BitmapDrawable thumbnail;
    public boolean visible;
    public boolean locked;
    public boolean selected;

    public LayerItem(int layerId, int layerIndex, int layerType, boolean visible, boolean locked, boolean selected) {
        this.layerId = layerId;
        this.layerIndex = layerIndex;
        this.layerType = layerType;
        this.visible = visible;
        this.locked = locked;
        this.selected = selected;
        // There is no thumbnail until a caller assigns one, so readers must handle null.
        this.thumbnail = null;
    }

    /**
     * Only layerId and layerIndex appear here; the flags and thumbnail are left out.
     */
    @Override
    public String toString() {
        return "LayerItem(layerId=" + layerId + ", layerIndex=" + layerIndex + ")";
    }
}
