package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import callback.TrackCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

/**
 * The library's consumer of its category loads (BrushSelectionHandler, BrushDataHandler). Kinds 1
 * and 2 refill the library's category list with the loaded one and hand it on; kind 0 hands on the
 * position of the last used category in it (BrushDataHandler 5, index 0 when it is not listed).
 */
public final class BelveNiaListCallback implements TrackCallback {
    public final BelveVel model;
    public final ObservableEmitter<Object> emitter;
    public final int kind;

    public BelveNiaListCallback(BelveVel model, ObservableEmitter<Object> emitter, int kind) {
        this.model = model;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                Observable.create(new BrushDataHandler(model, 5)).subscribe(new BrushResultCallback(emitter, 0));
                return;
            default:
                // The list is refilled in place, so anyone holding model.belveNia sees the new
                // contents.
                ArrayList belveNia = model.belveNia;
                belveNia.clear();
                belveNia.addAll((ArrayList) obj);
                emitter.onNext(belveNia);
                return;
        }
    }
}
