/*
 * Forwards a callback value to an RxJava emitter, shaped by the type chosen at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import io.reactivex.ObservableEmitter;

import java.util.List;

import callback.ArtworkActionCallback;

public final class BrushResultConsumer implements ArtworkActionCallback {
    public final int type;

    public BrushResultConsumer(ObservableEmitter<Object> dataObserverAdapter, int type) {
        this.type = type;
        this.target = dataObserverAdapter;
    }

    public final ObservableEmitter<Object> target;

    @Override // actions.ArtworkActionCallback
    public final void accept(Object obj) {
        // Type 0 emits TRUE whatever arrives, and type 1 stores the list in BrushCategories before
        // emitting it. Types 2 and 3 cast and pass the value through. Type 4 negates a Boolean, so
        // TRUE emits FALSE, and any other type expects a Boolean. A value of the wrong type throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                this.target.onNext(Boolean.TRUE);
                return;
            case 1:
                List list = (List) obj;
                BrushCategories.setCategoryList(list);
                this.target.onNext(list);
                return;
            case 2:
                this.target.onNext((List) obj);
                return;
            case 3:
                this.target.onNext((BrushConfiguration) obj);
                return;
            case 4:
                this.target.onNext(Boolean.valueOf(!((Boolean) obj).booleanValue()));
                return;
            default:
                this.target.onNext((Boolean) obj);
                return;
        }
    }
}
