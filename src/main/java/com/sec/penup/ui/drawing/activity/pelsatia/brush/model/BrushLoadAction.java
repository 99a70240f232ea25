/*
 * Loads brush data from a BrushRepository when subscribed, choosing one of five loads by
 * actionType and forwarding the result to the subscriber's emitter through a callback class.
 * Actions 0 and 2 first run action 4 to fetch the last used category, then pass it to
 * BrushResultHandler2 mode 1 or 2. Actions 1 and 3 run a database query, and the default action
 * loads by the last used category name. Each subscription it creates directly is added to the
 * repository's disposables.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public final class BrushLoadAction implements ObservableOnSubscribe<Object> {
    public final int actionType;
    public final BrushRepository library;

    public BrushLoadAction(BrushRepository instance, int i) {
        actionType = i;
        library = instance;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> handler) {
        // Any actionType other than 0 to 3 takes the default path, not only 4.
        switch (actionType) {
            case 0:
                BrushRepository instance = library;
                // Nesting action 4 means the category lookup always runs before brush info is
                // built from it.
                Observable.create(new BrushLoadAction(instance, 4))
                        .subscribe(new BrushResultHandler2(instance, handler, 1));
                return;

            case 1:
                BrushRepository instance1 = library;
                var instance2 = instance1.database;
                Disposable r = Observable.create(new BrushQuerySubscriber(instance2, 1))
                        .subscribe(new BrushResultCallback(handler, 8), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                // Registering the subscription lets the repository dispose it together with its
                // other loads.
                instance1.disposables.add(r);
                return;

            case 2:
                BrushRepository instance3 = library;
                Observable.create(new BrushLoadAction(instance3, 4))
                        .subscribe(new BrushResultHandler2(instance3, handler, 2));
                return;

            case 3:
                BrushRepository instance4 = library;
                var instance5 = instance4.database;
                Disposable r2 = Observable.create(new BrushQuerySubscriber(instance5, 1))
                        .subscribe(new BrushResultHandler2(instance4, handler, 0), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance4.disposables.add(r2);
                return;

            default:
                BrushRepository instance6 = library;
                String toolName = BrushRepository.getLastUsedBrushCategory();
                var instance7 = instance6.database;
                Disposable result3 = Observable.create(new BrushSubscriber(instance7, toolName, 1))
                        .subscribe(new BrushResultCallback(handler, 4), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                instance6.disposables.add(result3);
        }
    }
}
