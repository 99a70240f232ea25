package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

/**
 * One step of a document's history, as the app commits it and undo/redo hand it back: the layer it
 * changed, the area to redraw, and the files that hold the layer's content before (undo) and after
 * (redo) the step.
 */
public class SpenHistoryUpdateInfo {
    public int layerId;
    public RectF updateRect;
    public String undoFile;
    public String redoFile;
}
