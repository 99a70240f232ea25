/*
 * Text view that removes itself from its parent a short time after it appears. Attaching schedules
 * a RemoveHandler to call close after one second. Every hover event resets that deadline to 200 ms
 * after the event, so the view goes away 200 ms after hovering stops. close detaches the view and
 * cancels any pending removal. The draw and focus overrides only add logging around the default
 * behavior.
 */
package com.samsung.android.sdk.composer.composer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class SpenFloatingTextView extends TextView {
    private static final String TAG = "SpenFloatingTextView";

    /**
     * Handler used as its own Runnable. The weak reference means a queued removal does not keep
     * the view alive and does nothing once the view is collected.
     */
    private static class RemoveHandler extends Handler implements Runnable {
        private final WeakReference<SpenFloatingTextView> mTextView;

        RemoveHandler(SpenFloatingTextView view) {
            mTextView = new WeakReference<SpenFloatingTextView>(view);
        }

        @Override
        public void run() {
            Log.d(TAG, "RemoveHandler run!!");
            if (mTextView != null) {
                SpenFloatingTextView view = mTextView.get();
                if (view != null) {
                    view.close();
                    removeCallbacks(this);
                }
            }
        }
    }

    private RemoveHandler mRemoveHandler = null;

    public SpenFloatingTextView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow()");
        if (mRemoveHandler == null) mRemoveHandler = new RemoveHandler(this);
        // Removing before posting leaves at most one pending removal, so a reattach restarts the
        // full one-second wait.
        mRemoveHandler.removeCallbacks(mRemoveHandler);
        mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 1000);
    }

    public void close() {
        Log.d(TAG, "close()");
        final ViewGroup parent = (ViewGroup)getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Nulling the handler stops later hover events from rescheduling. A new handler is made
        // only if the view is attached again.
        if (mRemoveHandler != null) {
            mRemoveHandler.removeCallbacks(mRemoveHandler);
            mRemoveHandler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw()");
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.d(TAG, "onFocusChanged() " + gainFocus);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        super.onHoverEvent(event);
        Log.d(TAG, "onHoverEvent() : " + event.getAction());
        // A hover can cut the first one-second wait short and also extends the wait while hovering
        // continues. Example: attached at t=0 with hovers at 300 and 450 ms, removal runs at 650
        // ms. After close there is no handler, so hovers do nothing here.
        if (mRemoveHandler != null) {
            mRemoveHandler.removeCallbacks(mRemoveHandler);
            mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 200);
        }
        // Returns false so the hover is reported as not consumed.
        return false;
    }
}
