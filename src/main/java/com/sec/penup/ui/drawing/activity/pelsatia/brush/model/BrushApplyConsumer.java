/*
 * Starts the preview load for one brush of a batch. accept casts the item to BrushItem, gets an
 * observable from BelveVel.loadBrushPreview and subscribes a BrushCompletionHandler that carries
 * the same index, list, counter and flag. Every consumer of one batch must share one AtomicInteger
 * and one item list, because the handler compares the counter with the list size to tell when the
 * batch has finished.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class BrushApplyConsumer implements Consumer {
    public final BelveVel model;
    public final boolean forceRefresh;
    /**
     * Shared by every consumer of the batch, and each finished preview increments it.
     */
    public final AtomicInteger orderCounter;
    public final ArrayList items;
    public final int index;

    public BrushApplyConsumer(int index, BelveVel model, ArrayList items, AtomicInteger orderCounter, boolean forceRefresh) {
        this.model = model;
        this.forceRefresh = forceRefresh;
        this.orderCounter = orderCounter;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        BrushItem brush = (BrushItem) obj;
        BelveVel library = this.model;
        library.getClass();
        boolean forceRefresh = this.forceRefresh;
        Observable<Object> singleObserver = BelveVel.loadBrushPreview(
                brush,
                forceRefresh
        );
        ArrayList items = this.items;
        int index = this.index;
        AtomicInteger orderCounter = this.orderCounter;
        // With ON_ERROR_MISSING, a load error goes to RxJavaPlugins.onError and not to the
        // handler, so that brush is never counted.
        singleObserver.subscribe(
                new BrushCompletionHandler(index, library, items, orderCounter, forceRefresh),
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        );
    }
}
