package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

/**
 * Kind 0 returns the canvas size (width, height). Other kinds capture a timelapse frame with
 * false and return Unit. The presenter must be a ProDrawingPresenterImpl.
 */
public final class PresenterCallback implements Function0 {
    public final int kind;
    public final DrawingPresenter presenter;

    public PresenterCallback(DrawingPresenter drawingPresenter, int kind) {
        this.kind = kind;
        this.presenter = drawingPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        DrawingPresenter drawingPresenter = this.presenter;
        switch (kind) {
            case 0:
                return ((ProDrawingPresenterImpl) drawingPresenter).getPresenterContext().model.getCanvasSize();
            default:
                ((ProDrawingPresenterImpl) drawingPresenter).captureTimelapseFrame(false);
                return Unit.INSTANCE;
        }
    }
}
