/*
 * Works like PresenterAction but is bound to a presenter given at construction: kind 0 updates the
 * capture scale, any other kind captures a timelapse frame, and invoke always returns Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProPresenterAction implements Function0 {
    public final int kind;
    public final DrawingPresenter presenter;

    public ProPresenterAction(DrawingPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Throws ClassCastException if the presenter is any other DrawingPresenter.
            case 0 -> ((ProDrawingPresenterImpl) presenter).updateCaptureScale();
            default -> ((ProDrawingPresenterImpl) presenter).captureTimelapseFrame(false);
        }
        return Unit.INSTANCE;
    }
}
