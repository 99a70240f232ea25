package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;

import java.util.ArrayList;

/**
 * Listens for objects added to the painting document. Only additions are handled; change and
 * remove callbacks do nothing.
 */
public final class PaintingObjectListener implements SpenPaintingDoc.ObjectListener {

    public final SpenBasicPaintingBaseActivity activity;

    public PaintingObjectListener(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onObjectAdded(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
        // selectedTool goes up by one per added object and stops at 8. After that, additions no
        // longer call onDrawingReset.
        if (activity.selectedTool < 8) {
            activity.selectedTool++;
            activity.onDrawingReset();
        }

        if (activity.penSettingView != null) {
            // runOnUiThread runs the recent-colour update (kind 22) at once on the UI thread and
            // posts it from any other thread.
            activity.runOnUiThread(new com.samsung.android.sdk.pen.setting.colorpalette.DispatchRunnable(this, 22));
        }
    }

    @Override
    public void onObjectChanged(SpenPaintingDoc spenPaintingDoc, SpenObjectChangedInfo spenObjectChangedInfo, int i) {
    }

    @Override
    public void onObjectRemoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
    }

}
