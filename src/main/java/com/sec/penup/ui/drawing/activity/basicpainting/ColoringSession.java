/*
 * Holds the per-session state of the colouring screen: the activity, the page image loader, the
 * tool state, one SpenHistoryUpdateInfo made at construction, and a mutable x and y offset.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.sec.penup.ui.drawing.activity.basicpainting.coloring.ColoringPageImageLoader;

public final class ColoringSession {
    public final SpenColoringActivity activity;
    public final ColoringPageImageLoader coloringHelper;
    public final SpenHistoryUpdateInfo historyUpdateInfo;
    public final ColoringToolState toolState;
    /**
     * Public and mutable, unlike the other fields. Both offsets start at 0.0f.
     */
    public float offsetX;
    public float offsetY;

    public ColoringSession(SpenColoringActivity activity, ColoringPageImageLoader coloringHelper, ColoringToolState toolState) {
        this.activity = activity;
        this.coloringHelper = coloringHelper;
        this.toolState = toolState;
        // One history info object is created for each session and kept for its life, because the
        // field is final.
        this.historyUpdateInfo = new SpenHistoryUpdateInfo();
    }
}
