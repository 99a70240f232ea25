package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.Objects;

import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import com.sec.penup.ui.setup.ApiResponseHandler;

import util.async.ResultConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import promise.Callback2;
import callback.TrackCallback;
import schedulers.BackgroundScheduler;

/**
 * The expected result type depends on actionType. Mode 0 takes an ArrayList, and every other mode
 * takes a BrushCategory. Any other type throws ClassCastException.
 */
public final class BrushResultHandler2 implements ResultConsumer, TrackCallback {
    public final int actionType;
    public final BrushRepository library;
    public final Callback2 callback;

    public BrushResultHandler2(BrushRepository instance, ApiResponseHandler handler, int i) {
        actionType = i;
        library = instance;
        callback = handler;
    }

    @Override
    public final void accept(Object result) {
        switch (actionType) {
            case 0:
                ArrayList arrayList = (ArrayList) result;
                BrushRepository instance = library;
                // Each element gets its own consumer, but every consumer holds the same list and
                // callback.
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
                // Mode 1 builds brush info from the category (BrushInfoCallable mode 1) and
                // reports it through BrushResultCallback 6. The black brush info from DrawingUtils
                // is the value passed as fallback.
                var sender = new io.reactivex.internal.operators.observable.i_2<>(new BrushInfoCallable(instance2, category, 1));
                var publisher = sender.e(BackgroundScheduler.storage);
                var main = publisher.a(AndroidSchedulers.mainThread());
                var pub = new BrushResultHandler(0);
                var result2 = new io.reactivex.internal.operators.observable.h_2<>(main, pub);
                var fallback = DrawingUtils.createBlackBrushInfo();
                var obj = result2.b(fallback);
                Callback2 callback = this.callback;
                // A null callback fails here with NullPointerException rather than inside a later
                // callback.
                Objects.requireNonNull(callback);
                LambdaObserver r = obj.c(new BrushResultCallback(callback, 6), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance2.disposables.add(r);
                return;

            // Covers 2 and any other value. It builds attribute info (BrushInfoCallable mode 0),
            // passes the default attribute info as fallback, and reports through
            // BrushResultCallback 5.
            default:
                BrushCategory category2 = (BrushCategory) result;
                BrushRepository instance3 = library;
                var sender2 = new io.reactivex.internal.operators.observable.i_2<>(new BrushInfoCallable(instance3, category2, 0));
                var publisher2 = sender2.e(BackgroundScheduler.storage);
                var main2 = publisher2.a(AndroidSchedulers.mainThread());
                var func2 = new com.google.android.exoplayer2.source.ads.a_2(29);
                var result3 = new io.reactivex.internal.operators.observable.h_2<>(main2, func2);
                var fallback2 = DrawingUtils.createBrushAttributeInfo();
                var obj2 = result3.b(fallback2);
                Callback2 callback2 = this.callback;
                Objects.requireNonNull(callback2);
                LambdaObserver r2 = obj2.c(new BrushResultCallback(callback2, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance3.disposables.add(r2);
        }
    }
}
