/*
 * Listens to document object events and counts brush strokes per key in the model's layerCache.
 * Removal and change events are only logged. On an add event of type 4 with a non-empty list, only
 * the first added object is examined, and only if it is a SpenObjectStrokeBrush. Its key is
 * Custom_Brush while the model uses symmetry; otherwise the key is the brush name rebuilt word by
 * word with whitespace stripped.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import android.text.TextUtils;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStrokeBrush;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;
import com.sec.penup.common.tools.PLog;

import app.util3.PLogger;

import mapping.StringMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

public final class ObjectEventHandler implements SpenPelsaTiaDoc.ObjectEventListener {

    public final PelsaTiaModel drawingModel;

    public ObjectEventHandler(PelsaTiaModel drawingModel) {
        this.drawingModel = drawingModel;
    }

    @Override
    public final void onObjectRemoved(SpenPelsaTiaDoc doc, ArrayList removed, int type) {
        PLogger.logTrace("com.sec.penup.ui.drawing.activity.pelsatia.model.i", PLog.LogCategory.COMMON, "onObjectRemoved");
    }

    @Override
    public final void onObjectAdded(SpenPelsaTiaDoc doc, ArrayList added, int type) {
        PLogger.logTrace("com.sec.penup.ui.drawing.activity.pelsatia.model.i", PLog.LogCategory.COMMON, "onObjectAdded");

        // Only type 4 is handled; every other add type is logged and ignored.
        switch(type) {
            case 4:
                if (added != null && !added.isEmpty()) {
                    PelsaTiaModel drawingModel = this.drawingModel;
                    // Objects after the first in the same batch are not counted.
                    SpenObjectBase object = (SpenObjectBase) added.get(0);

                    if (object instanceof SpenObjectStrokeBrush) {
                        String key;
                        SpenSettingBrushAttributeInfo info = ((SpenObjectStrokeBrush)object).getPenAttributes();
                        if (drawingModel.useSymmetry) {
                            key = "Custom_Brush";
                        } else {
                            String name = info.name;
                            if (name != null && !name.isEmpty()) {
                                // Each whitespace-separated word goes through StringMapper(4), and
                                // the words are rejoined with single spaces before the whitespace
                                // is stripped below.
                                name = Arrays.stream(name.split("\\s+")).map(new StringMapper(4)).collect(Collectors.joining(" "));
                            }
                            // Usage is counted per brush name with all whitespace removed
                            if (!TextUtils.isEmpty(name)) {
                                key = name.replaceAll("\\s", "");
                            } else {
                                // A null or empty name still counts, under the empty-string key.
                                key = "";
                            }
                        }

                        // The first stroke for a key stores 1; each later one replaces the count
                        // with count + 1, so three strokes of one brush leave 3.
                        if (drawingModel.layerCache.containsKey(key)) {
                            HashMap layerCache = drawingModel.layerCache;
                            layerCache.replace(key, (Integer)layerCache.get(key) + 1);
                        } else {
                            drawingModel.layerCache.put(key, 1);
                        }
                    }
                }
        }

    }

    @Override
    public final void onObjectChanged(SpenPelsaTiaDoc doc, SpenObjectChangedInfo changedInfo, int type) {
        PLogger.logTrace("com.sec.penup.ui.drawing.activity.pelsatia.model.i", PLog.LogCategory.COMMON, "onObjectChanged");
    }
}
