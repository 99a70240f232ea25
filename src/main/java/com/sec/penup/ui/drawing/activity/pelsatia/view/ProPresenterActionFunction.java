/*
 * Runs a presenter action for the drawing activity chosen by kind. Kinds 0 and 2 update the
 * capture scale, and kind 1 and every other value capture a timelapse frame with false. Each
 * branch reads the activity's presenter at call time, does nothing when it is null, and returns
 * Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

public final class ProPresenterActionFunction implements Function0 {
    public final SpenProDrawingActivity activity;
    public final int kind;

    public ProPresenterActionFunction(SpenProDrawingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The presenter is read on every call rather than stored, so a presenter set or
                // cleared after construction is seen here.
                ProDrawingPresenterImpl presenter = activity.presenter;
                if (presenter != null) {
                    presenter.updateCaptureScale();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ProDrawingPresenterImpl presenter = activity.presenter;
                if (presenter != null) {
                    presenter.captureTimelapseFrame(false);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ProDrawingPresenterImpl presenter = activity.presenter;
                if (presenter != null) {
                    presenter.updateCaptureScale();
                }
                return Unit.INSTANCE;
            }
            default: {
                ProDrawingPresenterImpl presenter = activity.presenter;
                if (presenter != null) {
                    presenter.captureTimelapseFrame(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
