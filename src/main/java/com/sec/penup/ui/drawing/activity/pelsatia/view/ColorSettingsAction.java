/*
 * Wraps a drawing-presenter action as a no-argument function, and the kind chosen at construction
 * picks the action. Kind 0 returns the current value of the drawing view's controller, or null
 * when no presenter is set. Every other kind captures a timelapse frame with false and returns
 * Unit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.sec.penup.ui.coloring.ColoringDependencies;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class ColorSettingsAction implements Function0 {

    public final int kind;

    public final ColoringDependencies dependencies;

    public ColorSettingsAction(ColoringDependencies coloringDependencies, int kind) {
        this.kind = kind;
        this.dependencies = coloringDependencies;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {

            case 0: {
                // onResult is cast first to DrawingPresenter and then to ProDrawingPresenterImpl,
                // so an object of another type fails with ClassCastException.
                DrawingPresenter drawingPresenter = (DrawingPresenter) this.dependencies.onResult;
                if (drawingPresenter == null) {
                    return null;
                }
                return ((ProDrawingPresenterImpl) drawingPresenter).drawingView.controller.getCurrentValue();
            }


            default: {
                DrawingPresenter drawingPresenter2 = (DrawingPresenter) this.dependencies.onResult;
                // With no presenter, nothing is captured, but Unit is still returned.
                if (drawingPresenter2 != null) {
                    ((ProDrawingPresenterImpl) drawingPresenter2).captureTimelapseFrame(false);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
