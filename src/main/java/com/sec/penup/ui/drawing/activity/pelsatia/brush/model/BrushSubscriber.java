package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import app.bitmap.ValueForwarder;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.Downstream;
import rx.SubscribeSource;
import schedulers.BackgroundScheduler;
import app.util.AppUtils;

/**
 * Emits the rows stored for one category name. Mode 0 reads that category's brushes and any other
 * mode reads the category row itself.
 */
public final class BrushSubscriber implements SubscribeSource {

    public final int mode;
    public final BelveVelDbHelper helper;
    public final String category;

    public BrushSubscriber(BelveVelDbHelper helper, String category, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.category = category;
    }

    @Override
    public final void subscribe(Downstream downstream) {
        // Both branches run the query on the background scheduler and deliver results on the main
        // scheduler. The observer is added to the helper's disposables rather than kept here.
        switch (this.mode) {
            case 0:
                BelveVelDbHelper helper = this.helper;
                String category = this.category;
                // Brushes come back sorted by brush_order ascending, so the lowest order number is
                // emitted first.
                io.reactivex.internal.operators.observable.e source = AppUtils.queryObservable(
                        helper.getWritableDatabase(),
                        "brushes",
                        "category_name = ?",
                        new String[]{category},
                        "brush_order ASC");
                com.google.android.exoplayer2.source.ads.a_2 mapper = new com.google.android.exoplayer2.source.ads.a_2(22);
                LambdaObserver observer = new io.reactivex.internal.operators.observable.o_2(source, mapper, 0)
                        .e(BackgroundScheduler.scheduler)
                        .a(AndroidSchedulers.mainThread())
                        .c(new ValueForwarder(downstream, 5), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);

                helper.disposables.add(observer);
                break;
            default:
                BelveVelDbHelper helper1 = this.helper;
                String category1 = this.category;
                // No sort order is given, so rows arrive in whatever order the database returns
                // them.
                io.reactivex.internal.operators.observable.e source1 = AppUtils.queryObservable(
                        helper1.getWritableDatabase(),
                        "category",
                        "category_name = ?",
                        new String[]{category1},
                        null);
                com.google.android.exoplayer2.source.ads.a_2 mapper1 = new com.google.android.exoplayer2.source.ads.a_2(23);
                LambdaObserver observer1 = new io.reactivex.internal.operators.observable.o_2(source1, mapper1, 0)
                        .e(BackgroundScheduler.scheduler)
                        .a(AndroidSchedulers.mainThread())
                        .c(new ValueForwarder(downstream, 2), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);

                helper1.disposables.add(observer1);
                break;
        }

    }
}
