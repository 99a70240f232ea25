/*
 * Receives the id produced for a new custom brush and finishes creating it. On -1 it schedules a
 * delayed task and stops. Otherwise it fills newBrushItem from the template item and saves it with
 * its attribute info and settings. It then adds the item to the in-memory category, if that
 * category is loaded, and re-sorts it, before subscribing to updateBrush with a follow-up that
 * receives the item, id and response handler.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.os.Handler;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.setup.ApiResponseHandler;
import io.reactivex.internal.functions.Functions;
import com.sec.penup.ui.home.ResponseCallback;
import util.async.ResultConsumer;

import java.util.ArrayList;
import java.util.Comparator;

public final class CustomBrushIdConsumer implements ResultConsumer {
    public final ResponseCallback apiResponseHandler;
    public final SpenSettingBrushAttributeInfo attributeInfo;
    public final String brushName;
    public final SpenSettingBrushInfo brushSetting;
    public final BrushItem newBrushItem;
    public final BrushItem tmpItem;
    public final BrushRepository repository;

    public CustomBrushIdConsumer(BrushRepository brushRepository, String str, BrushItem brushItem, SpenSettingBrushAttributeInfo spenSettingBrushAttributeInfo, SpenSettingBrushInfo spenSettingBrushInfo, BrushItem brushItem2, ApiResponseHandler apiResponseHandler) {
        this.repository = brushRepository;
        this.brushName = str;
        this.tmpItem = brushItem;
        this.attributeInfo = spenSettingBrushAttributeInfo;
        this.brushSetting = spenSettingBrushInfo;
        this.newBrushItem = brushItem2;
        this.apiResponseHandler = apiResponseHandler;
    }

    @Override
    public final void accept(Object obj) {
        Long l4 = (Long) obj;
        // -1 marks a failed creation; nothing is saved, and a task with the repository and -1 runs
        // after 500 ms. new Handler() needs a Looper on the calling thread.
        if (l4.longValue() == -1L) {
            Long failedId = -1L;
            new Handler().postDelayed(new com.google.android.exoplayer2.video.c_2(9, this.repository, failedId), 500L);
            return;
        }
        this.newBrushItem.setId(l4.longValue());
        this.newBrushItem.setBrushName(this.brushName);
        this.newBrushItem.setOriginalBrushName(this.tmpItem.getOriginalBrushName());
        this.newBrushItem.setCategoryName(this.tmpItem.getCategoryName());
        this.newBrushItem.setOriginalCategoryName(this.tmpItem.getOriginalCategoryName());
        // Places the new brush one order step before its template: template order 5 gives 4.
        this.newBrushItem.setOrderNo(this.tmpItem.getOrderNo() - 1);
        this.newBrushItem.setCustom(true);
        this.newBrushItem.setBrushInfo(this.brushSetting);
        // saveBrush runs before color, alpha and size are copied onto the item, so these three
        // fields are set afterwards from brushSetting for the in-memory copy.
        this.repository.saveBrush(this.newBrushItem, this.attributeInfo, this.brushSetting);
        this.newBrushItem.setColor(this.brushSetting.color);
        // The alpha and size levels are narrowed to int, dropping any fraction, for example 12.7
        // becomes 12.
        this.newBrushItem.setColorAlpha((int) this.brushSetting.colorAlphaLevel);
        this.newBrushItem.setSize((int) this.brushSetting.sizeLevel);
        BelveVel belveVel = BelveVel.getInstance();
        String categoryName = this.newBrushItem.getCategoryName();
        BrushCategory findCategory = belveVel.findCategory(categoryName);
        // If the category is not loaded in BelveVel, only storage is updated.
        if (findCategory != null) {
            ArrayList<BrushItem> arrayList = findCategory.brushes;
            arrayList.add(this.newBrushItem);
            // Re-sorting after the append keeps the category's brush list in BrushOrderKey order.
            arrayList.sort(Comparator.comparingInt(new BrushOrderKey()));
        }
        BrushRepository brushRepository = this.repository;
        BrushItem brushItem2 = this.newBrushItem;
        // The original Long id and the response handler travel on to the follow-up, which receives
        // updateBrush's result.
        brushRepository.updateBrush(brushItem2).subscribe(new com.facebook.login.f_2(brushRepository, brushItem2, l4, this.apiResponseHandler, 2), Functions.d);
    }
}
