package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.CategoryChangeConsumer;
import com.sec.penup.ui.halloffame.DelegateHolder;
import com.sec.penup.ui.main.DataObserverAdapter;

import java.util.ArrayList;

import actions.ArtworkActionAcceptor;
import callback.ArtworkActionCallback;
import app.shared.state.DrawingStateHolder;

public final class BelveNiaCallback implements ArtworkActionAcceptor, ArtworkActionCallback {
    public final boolean forceReload;

    /**
     * brushCache is not kept; only forceReload is stored.
     */
    public BelveNiaCallback(BrushCache brushCache, boolean forceReload) {
        this.forceReload = forceReload;
    }

    @Override // actions.ArtworkActionCallback
    public void accept(Object obj) {
        BrushItem brushItem = (BrushItem) obj;
        // A null item is ignored. Otherwise the current tool's provider marks the favorite first,
        // and then a database task handles the item.
        if (brushItem != null) {
            ToolBrushProviders.getToolBrushProvider(BrushCategories.currentToolType).setFavorite(brushItem, this.forceReload);
            BrushDbModel brushDbModel = BrushDbModel.defaultHelper.getInstance();
            DelegateHolder.fromCallable(new BrushItemTask(brushDbModel, brushItem, 1)).subscribe(new CategoryChangeConsumer(brushItem, 1));
        }
    }

    @Override // actions.ArtworkActionAcceptor
    public void loadBelveNia(DataObserverAdapter dataObserverAdapter) {
        // Cached categories are reused unless a reload is forced
        ArrayList arrayList = BrushCategories.categories;
        // An empty category list always goes to the database. BrushResultConsumer type 1 then
        // stores the result in BrushCategories.
        if (!arrayList.isEmpty() && !this.forceReload) {
            dataObserverAdapter.deliver(arrayList);
        } else {
            BrushDbModel brushDbModel = BrushDbModel.defaultHelper.getInstance();
            DelegateHolder.fromCallable(new BrushModelTask(brushDbModel, 2)).subscribe(new BrushResultConsumer(dataObserverAdapter, 1));
        }
    }

    /**
     * drawingStateHolder is not kept. This constructor acts like the other one.
     */
    public BelveNiaCallback(boolean forceReload, DrawingStateHolder drawingStateHolder) {
        this.forceReload = forceReload;
    }
}
