/*
 * Passes painting-control rectangle and rotation changes into PelsaTiaModel, storing the new
 * control info and then refreshing from it. A rotation also posts a task for the presenter
 * context's timelapse transform view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import android.os.Handler;

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlListener;
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProTransformController;

public final class PaintingControlListener extends SpenPaintingControlListener {
    public final PelsaTiaModel controller;

    public PaintingControlListener(PelsaTiaModel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onRectChanged(SpenPaintingControlInfo controlInfo) {
        PelsaTiaModel model = controller;
        model.setControlInfo(controlInfo);
        model.updateControlInfo();
    }

    @Override
    public final void onRotateChanged(SpenPaintingControlInfo controlInfo) {
        PelsaTiaModel model = controller;
        ProDrawingPresenterImpl presenter = model.presenter;
        if (presenter != null) {
            // When a presenter exists, a null info returns before anything is stored; when there
            // is no presenter, even a null info is stored.
            if (controlInfo == null) {
                return;
            }
            ProTransformController transform = presenter.getPresenterContext().timelapseView;
            if (transform != null) {
                try {
                    // Handler() binds to this thread's Looper and throws on a thread without one;
                    // the exception is caught, so the model is still updated. The posted task runs
                    // later, after the two calls below.
                    new Handler().post(new PaintingTask(14, transform, controlInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        model.setControlInfo(controlInfo);
        model.updateControlInfo();
    }
}
