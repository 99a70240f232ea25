package com.sec.penup.ui.drawing.activity.settings;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AutoSaveHolder;

import consumers.ValueConsumer;

/**
 * Adapts a single-value consumer interface by passing each accepted value unchanged to
 * AutoSaveHolder.invoke.
 */
public final class BrushModelConsumer implements ValueConsumer {
    public final AutoSaveHolder callback;

    public BrushModelConsumer(AutoSaveHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int ignored = DrawingTipsActivity.START_POSITION;
        // The value is passed through without a type check or null check.
        this.callback.invoke(obj);
    }
}
