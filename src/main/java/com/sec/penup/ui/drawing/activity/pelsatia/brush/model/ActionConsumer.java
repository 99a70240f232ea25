package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

/**
 * Adapts an AutoSaveHolder to reactive.Consumer by passing each value through as it is.
 */
public final class ActionConsumer implements reactive.Consumer {
    public final AutoSaveHolder callback;
    public final int type;

    public ActionConsumer(AutoSaveHolder brushModelCallback, int type) {
        this.type = type;
        this.callback = brushModelCallback;
    }

    @Override // reactive.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
