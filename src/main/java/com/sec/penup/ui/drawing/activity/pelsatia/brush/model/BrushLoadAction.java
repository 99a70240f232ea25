package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import io.reactivex.internal.observers.LambdaObserver;

import com.sec.penup.ui.setup.ApiResponseHandler;

import app.navigation.ActionHandler;
import promise.Promise;

/**
 * actionType picks the load. Cases 0 and 2 first load the last-used category (action 4), then pass
 * it to BrushResultHandler2 as mode 1 or mode 2. Cases 1 and 3 run the same query but hand the
 * result to different consumers.
 */
public final class BrushLoadAction implements ActionHandler {
    public final int actionType;
    public final BrushRepository library;

    public BrushLoadAction(BrushRepository instance, int i) {
        actionType = i;
        library = instance;
    }

    @Override
    public final void handle(ApiResponseHandler handler) {
        switch (actionType) {
            case 0:
                BrushRepository instance = library;
                Promise.create(new BrushLoadAction(instance, 4))
                        .then(new BrushResultHandler2(instance, handler, 1));
                return;

            case 1:
                BrushRepository instance1 = library;
                var instance2 = instance1.database;
                LambdaObserver r = new io.reactivex.internal.operators.observable.e(new BrushQuerySubscriber(instance2, 1))
                        .c(new BrushResultCallback(handler, 8), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance1.disposables.add(r);
                return;

            case 2:
                BrushRepository instance3 = library;
                Promise.create(new BrushLoadAction(instance3, 4))
                        .then(new BrushResultHandler2(instance3, handler, 2));
                return;

            case 3:
                BrushRepository instance4 = library;
                var instance5 = instance4.database;
                LambdaObserver r2 = new io.reactivex.internal.operators.observable.e(new BrushQuerySubscriber(instance5, 1))
                        .c(new BrushResultHandler2(instance4, handler, 0), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance4.disposables.add(r2);
                return;

            // Covers 4 and any other unlisted value. It queries brushes of the last-used category.
            default:
                BrushRepository instance6 = library;
                String toolName = BrushRepository.getLastUsedBrushCategory();
                var instance7 = instance6.database;
                LambdaObserver result3 = new io.reactivex.internal.operators.observable.e(new BrushSubscriber(instance7, toolName, 1))
                        .c(new BrushResultCallback(handler, 4), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance6.disposables.add(result3);
        }
    }
}
