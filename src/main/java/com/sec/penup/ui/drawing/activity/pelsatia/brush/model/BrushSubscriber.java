/*
 * Runs a query for one category name as an Observable source. Mode 0 reads the brushes table
 * ordered by brush_order ascending, and any other mode reads the category table. The query runs on
 * the io scheduler and its results arrive on the Android main thread, mapped by IndexedRxFunction
 * and handed to the outer emitter by ValueForwarder. The helper keeps each subscription's
 * Disposable in its disposables so it can be disposed along with the others.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import app.bitmap.ValueForwarder;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import app.util.AppUtils;

public final class BrushSubscriber implements ObservableOnSubscribe<Object> {

    public final int mode;
    public final BelveVelDbHelper helper;
    public final String category;

    public BrushSubscriber(BelveVelDbHelper helper, String category, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.category = category;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> downstream) {
        switch (this.mode) {
            case 0:
                BelveVelDbHelper helper = this.helper;
                String category = this.category;
                io.reactivex.Observable<Object> source = AppUtils.queryObservable(
                        helper.getWritableDatabase(),
                        "brushes",
                        "category_name = ?",
                        new String[]{category},
                        "brush_order ASC");
                com.google.android.exoplayer2.source.ads.IndexedRxFunction mapper = new com.google.android.exoplayer2.source.ads.IndexedRxFunction(22);
                // subscribeOn moves the query off the calling thread, and observeOn means the
                // downstream emitter is fed on the main thread.
                Disposable observer = source.map(mapper)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ValueForwarder(downstream, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);

                helper.disposables.add(observer);
                break;
            default:
                BelveVelDbHelper helper1 = this.helper;
                String category1 = this.category;
                io.reactivex.Observable<Object> source1 = AppUtils.queryObservable(
                        helper1.getWritableDatabase(),
                        "category",
                        "category_name = ?",
                        new String[]{category1},
                        null);
                com.google.android.exoplayer2.source.ads.IndexedRxFunction mapper1 = new com.google.android.exoplayer2.source.ads.IndexedRxFunction(23);
                Disposable observer1 = source1.map(mapper1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ValueForwarder(downstream, 2), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);

                helper1.disposables.add(observer1);
                break;
        }

    }
}
