package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

/**
 * Creates the one BrushCache on first use. Each member hands it out, creating it first when it
 * does not exist yet, so callers use them to make sure the cache is loaded before they read it.
 */
public final class BrushCacheHolder {
    private BrushCache brushModel;

    public synchronized BrushCache getBrushModel() {
        if (brushModel == null) {
            brushModel = new BrushCache();
        }
        return brushModel;
    }

    public BrushCache ensureLoaded() {
        return getBrushModel();
    }

    public BrushCache load() {
        return getBrushModel();
    }

    public BrushCache reset() {
        return getBrushModel();
    }

    public BrushCache invalidate() {
        return getBrushModel();
    }

    public BrushCache duplicateBrush() {
        return getBrushModel();
    }
}
