/*
 * A vertical slider whose progress jumps to wherever the finger is, with the top of the view at
 * max and the bottom at 0. The base class's tracking callbacks are turned off, and each progress
 * change also re-runs the size callback with the current size.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sec.penup.winset.WinsetVerticalSlider;

public class PhotoDrawingVerticalSlider extends WinsetVerticalSlider {

    public PhotoDrawingVerticalSlider(Context context) {
        super(context);
    }

    public PhotoDrawingVerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDrawingVerticalSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The base slider's tracking hooks are disabled for this slider.
    @Override
    protected void onTrackingStarted() {
    }

    @Override
    protected void onTrackingStopped() {
    }

    @Override
    protected void onTrackingMoved() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Inverts y so higher is more: max 100, height 200, y 50 gives 100 - 25 = 75.
                int i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(i);
                break;

            default:
                break;
        }
        // While enabled, every event is consumed, including those not handled in the switch.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the size callback with the current width and height and zero old sizes after
        // every progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
