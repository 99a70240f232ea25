/*
 * Receives one loaded result and turns it into the value forwarded to a BrushLoadAction emitter,
 * choosing the path by actionType. Mode 0 expects an ArrayList and passes each element, with the
 * whole list and the emitter, to ActionConsumer. Mode 1 and the default path expect a
 * BrushCategory and build info from it with BrushInfoCallable on the io scheduler, deliver it on
 * the main thread and log errors. Each then substitutes a default object for the failed result and
 * forwards it through BrushResultCallback. A result of the wrong type for the chosen mode fails
 * with a ClassCastException at the cast.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import callback.TrackCallback;

public final class BrushResultHandler2 implements TrackCallback {
    public final int actionType;
    public final BrushRepository library;
    public final ObservableEmitter<Object> callback;

    public BrushResultHandler2(BrushRepository instance, ObservableEmitter<Object> handler, int i) {
        actionType = i;
        library = instance;
        callback = handler;
    }

    @Override
    public final void accept(Object result) {
        switch (actionType) {
            case 0:
                // A raw cast; ActionConsumer is created once and receives every element of this
                // list.
                ArrayList arrayList = (ArrayList) result;
                BrushRepository instance = library;
                arrayList.forEach(
                        new ActionConsumer(
                                instance,
                                0,
                                arrayList,
                                callback));
                return;

            case 1:
                BrushCategory category = (BrushCategory) result;
                BrushRepository instance2 = library;
                // BrushInfoCallable mode 1 builds brush info for the category; the load is
                // deferred until subscribe below.
                Observable<Object> sender = Observable.fromCallable(new BrushInfoCallable(instance2, category, 1));
                Observable<Object> publisher = sender.subscribeOn(Schedulers.io());
                Observable<Object> main = publisher.observeOn(AndroidSchedulers.mainThread());
                var pub = new BrushResultHandler(0);
                Observable<Object> result2 = main.doOnError(pub);
                // A failed load is replaced by black brush info, so the emitter still gets a value
                // instead of an error.
                Object fallback = DrawingUtils.createBlackBrushInfo();
                Observable<Object> obj = result2.onErrorReturnItem(fallback);
                ObservableEmitter<Object> callback = this.callback;
                // The local copy shadows the field; a null emitter throws here before anything is
                // subscribed.
                Objects.requireNonNull(callback);
                Disposable r = obj.subscribe(new BrushResultCallback(callback, 6), Functions.ON_ERROR_MISSING);
                // Added so the repository can dispose this load together with its others.
                instance2.disposables.add(r);
                return;

            // Reached for every mode other than 0 and 1; it builds attribute info with
            // BrushInfoCallable mode 0 instead of brush info.
            default:
                BrushCategory category2 = (BrushCategory) result;
                BrushRepository instance3 = library;
                Observable<Object> sender2 = Observable.fromCallable(new BrushInfoCallable(instance3, category2, 0));
                Observable<Object> publisher2 = sender2.subscribeOn(Schedulers.io());
                Observable<Object> main2 = publisher2.observeOn(AndroidSchedulers.mainThread());
                var func2 = new com.google.android.exoplayer2.source.ads.IndexedRxFunction(29);
                Observable<Object> result3 = main2.doOnError(func2);
                // On error the default attribute info is used, and BrushResultCallback mode 5
                // forwards whichever object arrives.
                Object fallback2 = DrawingUtils.createBrushAttributeInfo();
                Observable<Object> obj2 = result3.onErrorReturnItem(fallback2);
                ObservableEmitter<Object> callback2 = this.callback;
                Objects.requireNonNull(callback2);
                Disposable r2 = obj2.subscribe(new BrushResultCallback(callback2, 5), Functions.ON_ERROR_MISSING);
                instance3.disposables.add(r2);
        }
    }
}
