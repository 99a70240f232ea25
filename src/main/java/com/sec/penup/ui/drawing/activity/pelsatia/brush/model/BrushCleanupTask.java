/*
 * Runs one of two database jobs when executed. Mode 0 deletes stored brushes whose names
 * BrushEnums.getBrushEnum no longer resolves, rewrites the order of each category's remaining
 * brushes, then broadcasts action_brush_data_changed locally. Any other mode passes the helper to
 * BelveVelDbHelper.initializeDb.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.content.Intent;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.brush.BrushEnums;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public final class BrushCleanupTask implements Runnable {
    public final int mode;
    public final BelveVelDbHelper database;

    public BrushCleanupTask(BelveVelDbHelper database, int mode) {
        this.mode = mode;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BelveVelDbHelper libraryDbHelper = database;

                // Removes stored brushes that no longer map to a known brush type
                try {
                    // Visits the first nine entries of brushNames. If brushNames is shorter, the loop throws
                    // into the catch below.
                    for (int i = 0; i < 9; ++i) {
                        String category = BelveVelDbHelper.brushNames[i];
                        ArrayList existingBrushes = libraryDbHelper.getBrushesByCategory(category, true);

                        // Walks backwards so remove(j) only shifts entries already visited. With
                        // three brushes where index 1 is unknown, indices 2, 1 and 0 are checked
                        // and the list ends as the old 0 and 2.
                        for (int j = existingBrushes.size() - 1; j >= 0; --j) {
                            BrushItem brush = (BrushItem) existingBrushes.get(j);
                            if (BrushEnums.getBrushEnum(brush.getBrushName()) == null) {
                                libraryDbHelper.deleteBrush(brush.getId());
                                existingBrushes.remove(j);
                            }
                        }

                        // Called even when nothing was deleted, so each visited category's order
                        // is rewritten from the surviving list.
                        libraryDbHelper.updateBrushOrder(category, existingBrushes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent after the catch, so listeners are notified even when the loop stopped early
                // on an exception.
                LocalBroadcastManager.getInstance(PenUpApp.instance.getApplicationContext()).sendBroadcast(new Intent("action_brush_data_changed"));
                break;
            default:
                BelveVelDbHelper.initializeDb(database);
        }
    }
}
