/*
 * Builds a lookup from each AdminBrushItem.Status ordinal to a case label from 1 to 4, for
 * switches over the status. Each assignment sits in its own try, so a constant missing at run time
 * leaves its slot at 0 instead of failing class setup. Any status not listed also maps to 0.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter;

import com.sec.penup.model.AdminBrushItem;

public abstract class AdminBrushStatusSwitchMap {
    // Maps AdminBrushItem.Status ordinals to switch case labels.
    public static final int[] $SwitchMap$com$sec$penup$model$AdminBrushItem$Status;

    static {
        int[] item = new int[AdminBrushItem.Status.values().length];
        try {
            item[AdminBrushItem.Status.NOT_DOWNLOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            item[AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            item[AdminBrushItem.Status.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            item[AdminBrushItem.Status.DOWNLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sec$penup$model$AdminBrushItem$Status = item;
    }
}
