/*
 * Handles clicks on the three `ZoomPanel` controls, chosen by `action`. Action 0 fits the canvas
 * to the screen and hides `zoomLayout`. Action 1 zooms in, and any other action zooms out. Zooming
 * first closes selection mode, then rescales through the painting view's positioner. A null model,
 * view or positioner means no scale change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.view.View;

import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class ToolClickListener implements View.OnClickListener {
    public final ZoomPanel owner;
    public final int action;

    public ToolClickListener(final ZoomPanel owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final ZoomPanel owner = this.owner;
        DrawingPresenter zoomInPresenter;
        DrawingPresenter zoomOutPresenter;
        switch(this.action) {
            case 0: {
                PaintingModel model = ((DrawingPresenter)owner.presenter).brushModel.paintingModel;
                if (model != null) {
                    // Skipped when no model is loaded, but the layout below is hidden either way.
                    model.fitCanvasToScreen();
                }
                // Value 4 is `View.INVISIBLE`, so the panel keeps its layout space.
                owner.zoomLayout.setVisibility(4);
                return;
            }
            case 1: {
                zoomInPresenter = (DrawingPresenter)owner.presenter;
                // Selection mode closes before the null checks, so it closes even when the scale
                // cannot change.
                zoomInPresenter.closeSelectionMode();
                PaintingModel model = zoomInPresenter.brushModel.paintingModel;
                if (model != null) {
                    SpenPelsaTiaSurfaceView paintingView = model.paintingView;
                    if (paintingView != null) {
                        SpenIPaintingPositioner positioner = paintingView.getPositioner();
                        if (positioner != null) {
                            // Dividing by 0.9 raises the scale by about 11.1%, for example 1.0 to
                            // about 1.111. Zoom-out multiplies by 0.9, so one of each returns to
                            // about the same scale. The pivot is 0,0.
                            positioner.setScale(positioner.getScale() / 0.9F, 0.0F, 0.0F);
                        }
                    }
                }

                return;
            }
            default: {
                zoomOutPresenter = (DrawingPresenter)owner.presenter;
                zoomOutPresenter.closeSelectionMode();
                PaintingModel model = zoomOutPresenter.brushModel.paintingModel;
                if (model != null) {
                    SpenPelsaTiaSurfaceView paintingView = model.paintingView;
                    if (paintingView != null) {
                        SpenIPaintingPositioner positioner = paintingView.getPositioner();
                        if (positioner != null) {
                            // Example: a scale of 1.0 becomes 0.9; no lower bound is applied here.
                            positioner.setScale(positioner.getScale() * 0.9F, 0.0F, 0.0F);
                        }
                    }
                }
            }

        }
    }
}
