package com.sec.penup.model;

import android.graphics.drawable.BitmapDrawable;

/**
 * layerId is fixed at construction, while index, type, thumbnail and flags stay mutable.
 */
public final class LayerItem {
    public final int layerId;
    public int layerIndex;
    public int layerType;
    /** The layer's opacity in percent (0 to 100); alpha reads and writes the same value. */
    public int opacity;
    public BitmapDrawable thumbnail;
    public boolean visible;
    public boolean locked;
    public boolean selected;
    public boolean dropShadow;
    public boolean alphaLock;
    /** Set once the layer's content was changed outside the canvas (an imported layer). */
    public boolean isEdited;
    /** Whether the layer row shows its mask button. */
    public boolean isMaskVisible;

    public LayerItem(int layerId, int layerIndex, int opacity, boolean visible, boolean locked, boolean dropShadow,
            boolean alphaLock, BitmapDrawable thumbnail) {
        this.layerId = layerId;
        this.layerIndex = layerIndex;
        this.opacity = opacity;
        this.visible = visible;
        this.locked = locked;
        this.dropShadow = dropShadow;
        this.alphaLock = alphaLock;
        // Without a thumbnail readers must handle null until a caller assigns one.
        this.thumbnail = thumbnail;
    }

    public LayerItem(int layerId, int layerIndex, int opacity, boolean visible, boolean locked, boolean dropShadow,
            boolean alphaLock) {
        this(layerId, layerIndex, opacity, visible, locked, dropShadow, alphaLock, null);
    }

    public LayerItem(int layerId, int layerIndex, int opacity, boolean visible, boolean locked, boolean alphaLock) {
        this(layerId, layerIndex, opacity, visible, locked, false, alphaLock, null);
    }

    public int getAlpha() {
        return opacity;
    }

    public void setAlpha(int alpha) {
        opacity = alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isAlphaLock() {
        return alphaLock;
    }

    public void setAlphaLock(boolean alphaLock) {
        this.alphaLock = alphaLock;
    }

    @Override
    public String toString() {
        return "LayerItem(layerId=" + layerId + ", layerIndex=" + layerIndex + ")";
    }
}
