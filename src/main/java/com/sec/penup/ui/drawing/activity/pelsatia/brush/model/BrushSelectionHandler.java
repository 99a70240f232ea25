/*
 * Drives preview loading for one category index through the preview status values of BelveVel.
 * subscribe emits the cached brush list unless that list is empty or a forced refresh is asked
 * for; in those cases BrushLoadAction kind 1 reloads it. accept takes an index and either starts a
 * preview pass or marks that a pass is wanted.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import callback.TrackCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public final class BrushSelectionHandler implements TrackCallback, ObservableOnSubscribe<Object> {
    public final BelveVel model;
    public final boolean forceRefresh;

    public BrushSelectionHandler(BelveVel model, boolean forceRefresh) {
        this.model = model;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void accept(Object obj) {
        Integer index = (Integer) obj;
        BelveVel library = this.model;
        library.getClass();
        int position = index;
        boolean forceRefresh = this.forceRefresh;
        // Only status -1 starts a pass, and the status is set to 0 while the pass runs. Index -1,
        // or any other status, gets status 2, which BrushCompletionHandler turns into a reload
        // when the running pass ends.
        if (position != -1 && library.getPreviewStatus(index, forceRefresh) == -1) {
            library.setPreviewStatus(index, 0, forceRefresh);
            library.updateBelveNiaPreview(index, forceRefresh);
        } else {
            library.setPreviewStatus(index, 2, forceRefresh);
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Object> responseHandler) {
        BelveVel library = this.model;
        ArrayList belveNia = library.belveNia;

        if (!belveNia.isEmpty() && !this.forceRefresh) {
            responseHandler.onNext(belveNia);
        } else {
            Observable.create(new BrushLoadAction(library.cache, 1)).subscribe(new BelveNiaListCallback(library, responseHandler, 1));
        }
    }
}
