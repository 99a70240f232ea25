/*
 * Serves brush categories to an RxJava Observable and reacts to a chosen brush item. subscribe
 * emits the category list cached in BrushCategories, or reloads it from the database model when
 * the cache is empty or a reload is forced. accept updates the current tool's category and
 * observes the brush again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.CategoryChangeConsumer;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import callback.ArtworkActionCallback;
import app.shared.state.DrawingStateHolder;

public final class BelveNiaCallback implements ObservableOnSubscribe<Object>, ArtworkActionCallback {
    public final boolean forceReload;

    public BelveNiaCallback(BrushCache brushCache, boolean forceReload) {
        this.forceReload = forceReload;
    }

    @Override // actions.ArtworkActionCallback
    public void accept(Object obj) {
        BrushItem brushItem = (BrushItem) obj;
        // A null item is ignored. Otherwise forceReload is passed as setFavorite's flag, then the
        // brush is observed and each emission goes to a kind-1 CategoryChangeConsumer.
        if (brushItem != null) {
            BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType).setFavorite(brushItem, this.forceReload);
            BrushDbModel brushDbModel = BrushDbModel.defaultHelper.getInstance();
            brushDbModel.observeBrush(brushItem).subscribe(new CategoryChangeConsumer(brushItem, 1));
        }
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Object> emitter) {
        // Cached categories are reused unless a reload is forced
        ArrayList arrayList = BrushCategories.categories;
        if (!arrayList.isEmpty() && !this.forceReload) {
            emitter.onNext(arrayList);
        } else {
            BrushDbModel brushDbModel = BrushDbModel.defaultHelper.getInstance();
            // CallbackAdapter kind 2 reads every category but CustomBrushes, each with its brushes.
            Observable.create(new CallbackAdapter(brushDbModel, 2)).subscribe(list -> {
                // The loaded list replaces the shared cache before it is emitted, so later
                // subscribers without forceReload get it from the cache.
                BrushCategories.setCategoryList((List) list);
                emitter.onNext(list);
            });
        }
    }

    public BelveNiaCallback(boolean forceReload, DrawingStateHolder drawingStateHolder) {
        this.forceReload = forceReload;
    }
}
