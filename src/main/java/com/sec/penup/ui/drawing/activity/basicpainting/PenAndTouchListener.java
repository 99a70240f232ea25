package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;

/**
 * One object serves several engine listener interfaces. kind matters only in onTouch; the other
 * callbacks ignore it. (Its evlatec.PenSettingChangeListener and PenInfoChangeListener roles stand
 * nowhere and no caller uses them.)
 */
public final class PenAndTouchListener implements View.OnTouchListener, SpenPenChangeListener, SpenIPaintingPositioner.PositionChangedListener, SpenTouchListener {

    public final SpenBasicPaintingBaseActivity activity;

    public final int kind;

    public PenAndTouchListener(SpenBasicPaintingBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(SpenSettingPenInfo info) {
        int none = SpenBasicPaintingBaseActivity.NONE;
        SpenBasicPaintingBaseActivity activity = this.activity;
        // Pen info changes are applied on the UI thread.
        activity.runOnUiThread(new com.google.android.exoplayer2.video.IndexedTaskRunnable(6, activity, info));
    }

    @Override
    public void onPositionChanged(float x, float y, float zoomLevel, float extra) {
        int none = SpenBasicPaintingBaseActivity.NONE;
        SpenBasicPaintingBaseActivity activity = this.activity;
        // Only the zoom level is forwarded; x, y and the last value are ignored.
        activity.runOnUiThread(new ZoomChangeTask(activity, zoomLevel));
    }

    @Override
    public boolean onTouch(View view, MotionEvent evt) {
        SpenBasicPaintingBaseActivity activity = this.activity;

        switch (this.kind) {
            // kind 2 posts touch-down handling and returns false, so the touch is never consumed.
            case 2:
                int none = SpenBasicPaintingBaseActivity.NONE;
                MotionEventTask motionTask = new MotionEventTask(activity, evt, 1);
                activity.runOnUiThread(motionTask);

                return false;
            default:
                int DEFAULT = SpenBasicPaintingBaseActivity.NONE;

                // Posts touch-up handling, then decides consumption right away. handleTouch
                // therefore runs before the posted task.
                MotionEventTask touchTask = new MotionEventTask(activity, evt, 0);
                activity.runOnUiThread(touchTask);

                boolean bSpenTouched = false;
                // With no penSettingView the touch is never consumed. Otherwise it is consumed
                // while the pen setting is touched or active, and in all other cases
                // handleTouch decides.
                if(activity.penSettingView != null) {
                    if (!activity.isPenSettingTouched && !activity.isPenSettingActive()) {
                        if (!activity.handleTouch(evt))
                            bSpenTouched = false;
                        else
                            bSpenTouched = true;
                    } else {
                        bSpenTouched = true;
                    }
                }
                return bSpenTouched;
        }
    }
}
