package com.samsung.android.sdk.pen.painting;

import com.samsung.android.sdk.pen.engine.edgeEffect.SpenEdgeEffectManager;

/**
 * Holds four collaborators: control manager, delta zoom, edge-effect manager and positioner. Each
 * getter returns its field exactly as stored, and nothing in this class assigns or replaces the
 * fields.
 */
public class PaintingFlavorBindings {
    private PaintingControlManagerNativeBindingRef controlManager;
    private NotesDeltaZoomDataSource deltaZoom;
    private SpenEdgeEffectManager edgeEffectManager;
    private PaintingPositionerDataSource positioner;

    /**
     * The body is empty, so calling close() does not reach any of the held collaborators.
     */
    public void close() {
    }

    public NotesDeltaZoomDataSource getDeltaZoom() {
        return this.deltaZoom;
    }

    public PaintingControlManagerNativeBindingRef getControlManager() {
        return this.controlManager;
    }

    public PaintingPositionerDataSource getPositioner() {
        return this.positioner;
    }

    public SpenEdgeEffectManager getEdgeEffectManager() {
        return this.edgeEffectManager;
    }
}
