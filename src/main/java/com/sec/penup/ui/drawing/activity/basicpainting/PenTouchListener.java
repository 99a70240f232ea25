/*
 * Serves as the pen-change, touch and eraser listener for the painting activity. A pen change is
 * forwarded to the UI thread as an IndexedTaskRunnable with index 6 and the new pen info. In mode
 * 2, touches are consumed when drawing is enabled or when the pen settings view claims them. Other
 * modes post each event and never consume it.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;

import drawing.brush.layout.EraserListener;

public final class PenTouchListener implements EraserListener, SpenPenChangeListener, SpenTouchListener {
    public final int mode;
    public final SpenBasicPaintingBaseActivity activity;

    public PenTouchListener(SpenBasicPaintingBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(SpenSettingPenInfo info) {
        Activity activity = this.activity;
        activity.runOnUiThread(new com.google.android.exoplayer2.video.IndexedTaskRunnable(6, activity, info));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 2:
                // When drawing is enabled the event is consumed without posting anything.
                if (!this.activity.isDrawingEnabled()) {
                    this.activity.runOnUiThread(new MotionEventRunnable(event, this.activity, 0));
                    // Because of short-circuit evaluation, handleTouch is called only when the
                    // settings view exists and neither isPenSettingTouched nor isPenSettingActive
                    // is true.
                    if (this.activity.penSettingView == null || (!this.activity.isPenSettingTouched && !this.activity.isPenSettingActive() && !this.activity.handleTouch(event))) {
                        return false;
                    }
                }
                return true;
            default:
                // Any mode other than 2 posts the event with runnable mode 1 and returns false,
                // leaving the event unconsumed.
                this.activity.runOnUiThread(new MotionEventRunnable(event, this.activity, 1));
                return false;
        }
    }
}
