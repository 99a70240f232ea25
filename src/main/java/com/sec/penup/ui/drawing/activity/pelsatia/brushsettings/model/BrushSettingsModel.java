/*
 * Holds the brush being edited: the BrushItem, pen, eraser and highlighter brush and attribute
 * info, name, selected color and index, and enabled and changed flags. All of these are public
 * fields that callers read and write directly. The static helper and drawingHelper are one
 * DrawingHelper built with 2, and getBrushSettingsModel returns what helper gives, not this
 * object. Each instance builds its own BrushRepository, which updateBrushInDb writes through.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.DrawingHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository;

import io.reactivex.internal.functions.Functions;

public final class BrushSettingsModel {
    public static final DrawingHelper helper = new DrawingHelper(2);
    /**
     * The same holder as helper, under the name the brush settings views use.
     */
    public static final DrawingHelper drawingHelper = helper;
    public static BrushSettingsModel instance;

    public BrushItem brushItem;

    public SpenSettingBrushInfo penInfo;
    public SpenSettingBrushInfo eraserInfo;
    public SpenSettingBrushInfo highlighterInfo;

    public SpenSettingBrushAttributeInfo penAttributeInfo;
    public SpenSettingBrushAttributeInfo eraserAttributeInfo;
    public SpenSettingBrushAttributeInfo highlighterAttributeInfo;

    public String brushName;
    public Integer selectedColor;

    public int selectedIndex;

    public boolean enabled;
    public boolean changed;

    /**
     * Built per instance from PenUpApp's application context, so that app object must exist before
     * any model is created.
     */
    public final BrushRepository brushRepository = new BrushRepository(PenUpApp.getApp().getApplicationContext());

    /**
     * The settings model in use (the shared instance that helper creates on first use).
     */
    public BrushSettingsModel getBrushSettingsModel() {
        return helper.getBrushSettingsModel();
    }

    public BrushSettingsModel() {
    }

    public final void updateBrushInDb(BrushItem item) {
        // Subscribing starts the update. The Integer result is handed to
        // BrushSettingsModelUpdateBrushInDB1.INSTANCE, and errors go to Functions.ON_ERROR_MISSING
        // rather than to a handler here.
        brushRepository.updateBrush(item).subscribe(result -> BrushSettingsModelUpdateBrushInDB1.INSTANCE.invoke((Integer) result), Functions.ON_ERROR_MISSING);
    }
}
