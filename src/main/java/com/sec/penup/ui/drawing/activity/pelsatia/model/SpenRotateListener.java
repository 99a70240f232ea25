/*
 * Forwards canvas rotation changes to the drawing activity's bottom bar helper by posting a c_2
 * task built from the code 16, the helper and the control info.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import android.os.Handler;

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlListener;
import com.google.android.exoplayer2.video.c_2;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ZoomPanel;

import contract.PresenterRef;

public final class SpenRotateListener extends SpenPaintingControlListener {
    public final PelsaTiaModel drawingModel;

    public SpenRotateListener(PelsaTiaModel drawingModel) {
        this.drawingModel = drawingModel;
    }

    @Override
    public final void onRotateChanged(SpenPaintingControlInfo spenPaintingControlInfo) {
        PresenterRef ref = this.drawingModel.presenter;
        if (ref != null) {
            // This assumes the presenter is a DrawingPresenter whose activityView is a
            // SpenProDrawingActivity; these casts sit outside the try.
            ZoomPanel bottomBarHelper = ((SpenProDrawingActivity)((DrawingPresenter)ref).activityView).bottomBarHelper;
            if (bottomBarHelper != null) {
                // The no-argument Handler binds to the calling thread's Looper and throws if that
                // thread has none; any exception here is printed and swallowed.
                try {
                    (new Handler()).post(new c_2(16, bottomBarHelper, spenPaintingControlInfo));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

    }
}
