/*
 * Function0 that runs one presenter step chosen by kind and fetches the presenter from the
 * PostActionHelper each time it is invoked.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresenterAction implements Function0 {
    public final int kind;
    public final PostActionHelper owner;

    public PresenterAction(PostActionHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The data source must be a ProDrawingPresenterImpl, or the cast throws.
            case 0 -> ((ProDrawingPresenterImpl) owner.getDataSource()).updateCaptureScale();
            default -> ((ProDrawingPresenterImpl) owner.getDataSource()).captureTimelapseFrame(false);
        }
        return Unit.INSTANCE;
    }
}
