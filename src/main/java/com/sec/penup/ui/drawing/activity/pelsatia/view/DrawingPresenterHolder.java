/*
 * Holds a single final DrawingPresenter reference so the presenter can be passed around as one
 * object.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class DrawingPresenterHolder {
    public final DrawingPresenter presenter;

    public DrawingPresenterHolder(DrawingPresenter drawingPresenter) {
        this.presenter = drawingPresenter;
    }
}
