/*
 * Click listener for SpenBasicPaintingBaseLayoutInitializeActivity whose action is fixed by type:
 * type 0 resets the canvas by resuming draft editing, and any other type runs the activity's
 * back-key handling.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

import app.analytics.AnalyticsTracker;

public final class ResetCanvasClickListener implements View.OnClickListener {
    public final int type;
    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public ResetCanvasClickListener(SpenBasicPaintingBaseLayoutInitializeActivity spenBasicPaintingBaseLayoutInitializeActivity, int i10) {
        this.type = i10;
        this.activity = spenBasicPaintingBaseLayoutInitializeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.type;
        SpenBasicPaintingBaseLayoutInitializeActivity spenBasicPaintingBaseLayoutInitializeActivity = this.activity;
        switch (i10) {
            case 0:
                String str = SpenBasicPaintingBaseLayoutInitializeActivity.TAG;
                spenBasicPaintingBaseLayoutInitializeActivity.resumeDraftEditing();
                // INVISIBLE, so the button keeps its layout space. It is hidden
                // only after draft editing resumes, and the analytics event is sent last.
                spenBasicPaintingBaseLayoutInitializeActivity.getDrawingCanvasLayoutBinding().resetCanvasContainer.setVisibility(View.INVISIBLE);
                // Logged under DrawingTool with action RESET_CANVAS and a null third argument on
                // every reset click.
                AnalyticsTracker.sendEvent("DrawingTool", "RESET_CANVAS", null);
                return;
            default:
                String str2 = SpenBasicPaintingBaseLayoutInitializeActivity.TAG;
                // Every non-zero type, not only 1, ends up here.
                spenBasicPaintingBaseLayoutInitializeActivity.handleBackKey();
                return;
        }
    }
}
