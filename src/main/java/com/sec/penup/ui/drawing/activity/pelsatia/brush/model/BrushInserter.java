/*
 * Seeds the brushes table with preset brushes that are missing from an already loaded list. For
 * each BrushEnums it loads the bundled JSON, gives the item the preset id and the next order
 * number, inserts the row and copies its assets. The caller supplies the open database, the
 * current list and an order counter that is shared across calls.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.database.sqlite.SQLiteDatabase;

import com.sec.penup.model.brush.BrushEnums;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class BrushInserter implements Consumer {

    public final BelveVelDbHelper helper;
    public final ArrayList brushes;
    public final AtomicInteger orderCounter;
    public final SQLiteDatabase database;

    public BrushInserter(BelveVelDbHelper helper, ArrayList brushes, AtomicInteger orderCounter, SQLiteDatabase database) {
        this.helper = helper;
        this.brushes = brushes;
        this.orderCounter = orderCounter;
        this.database = database;
    }

    @Override
    public final void accept(Object obj) {

        AtomicInteger orderCounter = this.orderCounter;
        SQLiteDatabase database = this.database;
        BrushEnums brush = (BrushEnums) obj;
        helper.getClass();
        // Only brushes not yet stored are inserted, each placed 1000 order steps below the previous one.
        if (brushes.stream().noneMatch(new BrushMatcher(brush, 0))) {
            try {
                BrushItem item = BrushResources.loadBrushFromResource(brush.getJsonId());
                item.setId(brush.getId());
                // Order numbers count down: with a counter starting at 0, the first two inserted
                // brushes get -1000 and -2000.
                orderCounter.addAndGet(-1000);
                item.setOrderNo(orderCounter.get());
                database.insert("brushes", null, BelveVelDbHelper.toContentValuesWithId(item));
                BelveVelDbHelper.copyBrushAssets(brush, item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
