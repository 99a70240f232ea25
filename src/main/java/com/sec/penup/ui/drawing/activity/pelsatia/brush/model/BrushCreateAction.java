/*
 * Implements an ApiCallback whose onResult begins creating a custom brush. It runs a DeferredTask
 * over the repository's dbHelper with a fresh BrushItem and passes each emitted value to a
 * CustomBrushIdConsumer, which reads it as the new brush's Long id. The consumer also receives the
 * name, template item, attribute info, brush settings and the response handler kept here.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;

import com.sec.penup.ui.setup.ApiResponseHandler;
import app.bitmap.DeferredTask;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import l1.ApiCallback;
import T2.Observable;

public final class BrushCreateAction implements ApiCallback {
    public final BrushRepository repository;
    public final String brushName;
    /**
     * Template brush whose original names, category and order number are copied onto the new item.
     */
    public final BrushItem tmpItem;
    public final SpenSettingBrushAttributeInfo info;
    public final SpenSettingBrushInfo spenSettingBrushInfo;

    public BrushCreateAction(BrushRepository brushRepository, String str, BrushItem brushItem, SpenSettingBrushAttributeInfo spenSettingBrushAttributeInfo, SpenSettingBrushInfo spenSettingBrushInfo) {
        this.repository = brushRepository;
        this.brushName = str;
        this.tmpItem = brushItem;
        this.info = spenSettingBrushAttributeInfo;
        this.spenSettingBrushInfo = spenSettingBrushInfo;
    }

    @Override
    public final void onResult(ApiResponseHandler apiResponseHandler) {
        // The same empty item goes to both the task and the consumer, so the consumer fills in the
        // object the task was given.
        BrushItem newBrushItem = new BrushItem();
        Observable observable = new io.reactivex.internal.operators.observable.e(new DeferredTask(27, this.repository.dbHelper, newBrushItem));
        LambdaObserver observer = observable.subscribe(new CustomBrushIdConsumer(this.repository, this.brushName, this.tmpItem, this.info, this.spenSettingBrushInfo, newBrushItem, apiResponseHandler), Functions.d);
        // The subscription joins the repository's disposables so it can be disposed together with
        // the repository's other subscriptions.
        this.repository.disposables.add(observer);
    }
}
