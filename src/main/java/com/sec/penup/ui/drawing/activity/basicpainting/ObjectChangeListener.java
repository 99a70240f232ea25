/*
 * Listens for objects added to the painting document; object changes and removals are ignored.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;

import java.util.ArrayList;

public final class ObjectChangeListener implements SpenPaintingDoc.ObjectListener {
    public final SpenBasicPaintingBaseActivity activity;

    public ObjectChangeListener(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onObjectAdded(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
        // selectedTool counts up to 8. Each addition below 8 increments it and calls
        // onDrawingReset; at 8 or above it stays put. For example, starting from 6, two additions
        // reach 8, and later ones skip the reset.
        if (this.activity.selectedTool < 8) {
            SpenBasicPaintingBaseActivity spenBasicPaintingBaseActivity = this.activity;
            spenBasicPaintingBaseActivity.selectedTool++;
            this.activity.onDrawingReset();
        }
        // Every addition, counted or not, posts ActivityTaskRunnable mode 1 to the UI thread. That
        // task refreshes the recent colours of the pen settings view.
        this.activity.runOnUiThread(new ActivityTaskRunnable(this.activity, 1));
    }

    @Override
    public final void onObjectChanged(SpenPaintingDoc spenPaintingDoc, SpenObjectChangedInfo spenObjectChangedInfo, int i) {
    }

    @Override
    public final void onObjectRemoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
    }
}
