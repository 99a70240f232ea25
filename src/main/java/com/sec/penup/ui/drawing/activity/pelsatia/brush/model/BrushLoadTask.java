/*
 * Computes, as a Callable, the brush configuration a tool should start with. It takes the given
 * category data or reads it from the DAO. It then finds the category's last used brush, or falls
 * back to its first brush. That brush's color, alpha, size, secondary color and attributes are
 * laid over a copy of the given configuration.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.text.TextUtils;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Pair;

public final class BrushLoadTask implements Callable {
    public final BrushItemData data;
    public final BrushDbModel repository;
    public final BrushConfiguration settingInfo;
    public final ToolBrushCategory toolBrushProvider;
    public final ProDrawingConstants.TOOL_TYPE toolType;

    public BrushLoadTask(BrushItemData brushItemData, BrushDbModel brushDbModel, ToolBrushCategory toolBrushCategory, ProDrawingConstants.TOOL_TYPE toolType, BrushConfiguration brushConfiguration) {
        this.data = brushItemData;
        this.repository = brushDbModel;
        this.toolBrushProvider = toolBrushCategory;
        this.toolType = toolType;
        this.settingInfo = brushConfiguration;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BrushDbModel brushDbModel = this.repository;
        BrushItemData brushItemData = this.data;
        ToolBrushCategory toolBrushCategory = this.toolBrushProvider;
        ProDrawingConstants.TOOL_TYPE toolType = this.toolType;
        BrushConfiguration brushConfiguration = this.settingInfo;
        BrushDbHelper brushDao = brushDbModel.getBrushDao();
        // When no category data is given, it is read from the DAO, and later the category is also
        // saved as this tool's setting.
        if (brushItemData == null) {
            brushItemData = brushDao.getCategory(toolBrushCategory.getCategoryFolderName());
        }
        BrushItem brush = brushDao.getBrush(toolBrushCategory.getLastUsedId(brushItemData));
        // An empty brush name triggers the fallback; getBrush's result is dereferenced here, so it
        // must not be null.
        if (TextUtils.isEmpty(brush.getBrushName())) {
            // Fall back to the first brush of the category
            ArrayList<BrushItem> queryBrushes = brushDao.queryBrushes(brushItemData.category, false);
            BrushItem brushItem = null;
            BrushItem brushItem2 = queryBrushes.isEmpty() ? null : queryBrushes.get(0);
            // A first brush becomes the last used one, and deleteBrush is called with the category
            // data; with an empty category, brush stays null.
            if (brushItem2 != null) {
                toolBrushCategory.updateLastUsed(brushItemData, brushItem2);
                brushDbModel.deleteBrush(brushItemData);
                brushItem = brushItem2;
            }
            brush = brushItem;
        }
        // The category is stored for the tool only when it was not given
        if (this.data == null) {
            BrushDbModel.Companion.saveToolSetting(brushItemData.category, toolType);
        }
        // With no brush at all, the given configuration is returned unchanged.
        if (brush == null) {
            return brushConfiguration;
        }
        SpenSettingBrushInfo spenSettingBrushInfo = brushConfiguration.getBrushInfo();
        // A copy is edited so the given configuration's brush info stays untouched; for example, a
        // stored size level of 40 replaces only sizeLevel, and the other fields keep their values.
        SpenSettingBrushInfo spenSettingBrushInfo2 = new SpenSettingBrushInfo(spenSettingBrushInfo);
        spenSettingBrushInfo2.color = brush.getColor();
        spenSettingBrushInfo2.colorAlphaLevel = brush.getColorAlpha();
        spenSettingBrushInfo2.sizeLevel = brush.getSize();
        spenSettingBrushInfo2.secondaryColor = brush.getSecondaryColor();
        Pair<SpenSettingBrushAttributeInfo, SpenSettingBrushAttributeInfo> createAttributeInfoPair = BrushResources.createAttributeInfoPair(brush);
        return new BrushConfiguration(spenSettingBrushInfo2, createAttributeInfoPair.component1(), createAttributeInfoPair.component2(), brush.isCustom());
    }
}
