/*
 * Starts one of three database queries when an observer subscribes, and forwards the mapped
 * results to that observer's emitter. Mode 0 reads custom brushes and any other mode reads admin
 * brushes, both sorted by id. Mode 1 reads every category except CustomBrushes, sorted by
 * category_order. Each query is built on the writable database, mapped through an
 * IndexedRxFunction chosen per mode, run on the io scheduler and delivered on the main thread
 * through a ValueForwarder. Its Disposable is parked in the helper's shared disposables.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import app.bitmap.ValueForwarder;
import app.util.AppUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public final class BrushQuerySubscriber implements ObservableOnSubscribe<Object> {
    public final int queryMode;
    public final BelveVelDbHelper database;

    public BrushQuerySubscriber(BelveVelDbHelper database, int queryMode) {
        this.queryMode = queryMode;
        this.database = database;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> downstream) {
        switch (queryMode) {
            case 0:
                BelveVelDbHelper dbHelper = database;

                io.reactivex.Observable<Object> customObservable = AppUtils.queryObservable(dbHelper.getWritableDatabase(), "brushes", "brush_is_custom = ?", new String[]{"1"}, "id ASC");
                io.reactivex.Observable<Object> result = customObservable.map(new com.google.android.exoplayer2.source.ads.IndexedRxFunction(21));
                // Only values go through ValueForwarder. A query error goes to RxJava's
                // missing-error handler instead of this emitter, so the downstream is not told of
                // it through this subscription.
                Disposable observer = result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ValueForwarder(downstream, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                // The emitter is never given this Disposable, so disposing the downstream alone
                // does not stop the query; cancelling it goes through the helper's disposables.
                dbHelper.disposables.add(observer);
                break;
            case 1:
                dbHelper = database;

                // The != filter leaves out only rows named CustomBrushes.
                io.reactivex.Observable<Object> categoryObservable = AppUtils.queryObservable(dbHelper.getWritableDatabase(), "category", "category_name != ?", new String[]{"CustomBrushes"}, "category_order ASC");
                result = categoryObservable.map(new com.google.android.exoplayer2.source.ads.IndexedRxFunction(24));
                observer = result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ValueForwarder(downstream, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                dbHelper.disposables.add(observer);
                break;
            default:
                dbHelper = database;

                io.reactivex.Observable<Object> assetsObservable = AppUtils.queryObservable(dbHelper.getWritableDatabase(), "brushes", "brush_is_admin = ?", new String[]{"1"}, "id ASC");
                result = assetsObservable.map(new com.google.android.exoplayer2.source.ads.IndexedRxFunction(26));
                observer = result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ValueForwarder(downstream, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                dbHelper.disposables.add(observer);
                break;
        }
    }
}
