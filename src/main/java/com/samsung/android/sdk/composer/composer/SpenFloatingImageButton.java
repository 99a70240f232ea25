/*
 * Image button that removes itself from its parent soon after it appears, unless hover input keeps
 * it. Attaching to a window schedules a RemoveHandler that calls close one second later. Each
 * non-mouse hover moves that deadline to 200 ms after the event. A mouse hover cancels the timer,
 * so the button then stays until it is closed or attached again. close detaches the button and
 * cancels any pending run.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

public class SpenFloatingImageButton extends ImageButton {

    private static final String TAG = "SpenFloatingImageButton";
    /**
     * Handler that also serves as its own Runnable. It holds the button only weakly, so a queued
     * post does not keep the button in memory, and a run after the button is collected does
     * nothing.
     */
    private static class RemoveHandler extends Handler implements Runnable {
        private final WeakReference<SpenFloatingImageButton> mImageButton;

        RemoveHandler(SpenFloatingImageButton view) {
            mImageButton = new WeakReference<SpenFloatingImageButton>(view);
        }

        @Override
        public void run() {
            Log.d(TAG, "RemoveHandler run!!");
            if (mImageButton != null) {
                SpenFloatingImageButton view = mImageButton.get();
                if (view != null) {
                    view.close();
                    // Clears any remaining post of this runnable; if close already removed it,
                    // this has no effect.
                    removeCallbacks(this);
                }
            }
        }
    }
    private RemoveHandler mRemoveHandler = null;

    public SpenFloatingImageButton(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow()");
        if (mRemoveHandler == null) mRemoveHandler = new RemoveHandler(this);
        // Cancels an earlier post first, so reattaching restarts the one-second countdown instead
        // of queuing a second run.
        mRemoveHandler.removeCallbacks(mRemoveHandler);
        mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 1000);
    }

    public void close() {
        Log.d(TAG, "close()");
        final ViewGroup parent = (ViewGroup)getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mRemoveHandler != null) {
            mRemoveHandler.removeCallbacks(mRemoveHandler);
            mRemoveHandler = null;
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        super.onHoverEvent(event);
        int toolType = event.getToolType(0);
        Log.d(TAG, "onHoverEvent() : toolType : " + toolType + ", action : " + event.getAction());
        // A mouse hover discards the handler, so later hovers cannot reschedule removal.
        // onAttachedToWindow creates a new handler if the button is attached again.
        if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
            if (mRemoveHandler != null) {
                mRemoveHandler.removeCallbacks(mRemoveHandler);
                mRemoveHandler = null;
            }
        } else {
            if (mRemoveHandler != null) {
                mRemoveHandler.removeCallbacks(mRemoveHandler);
                mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 200);
            }
        }

        return false;
    }

    /**
     * Lets ImageButton process the touch, then reports it as not consumed, the same as
     * onHoverEvent does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }
}
