/*
 * A text view that removes itself from its parent a short time after being shown. On attach, a
 * RemoveHandler is created if needed and posted to call close() one second later. Every hover
 * event, whatever its action or tool, pushes that removal to 200 ms after the event. close()
 * detaches the view and drops the handler, so a later attach starts a fresh countdown.
 */
package com.samsung.android.sdk.composer.floatingview;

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
	private final static String TAG = "SpenFloatingTextView";
	private RemoveHandler mRemoveHandler = null;

	public SpenFloatingTextView(Context context) {
		super(context);
	}

	public void close() {
		Log.d(TAG, "close()");

		ViewGroup parentView = (ViewGroup) getParent();
		if (parentView != null) {
			parentView.removeView(this);
		}

		if (mRemoveHandler != null) {
			mRemoveHandler.removeCallbacks(mRemoveHandler);
			mRemoveHandler = null;
		}
	}

	private static class RemoveHandler extends Handler implements Runnable {
		private final WeakReference<SpenFloatingTextView> mTextView;

		RemoveHandler(SpenFloatingTextView textView) {
			mTextView = new WeakReference<SpenFloatingTextView>(textView);
		}

		@Override
		public void run() {
			Log.d(TAG, "RemoveHandler run!!");
			if (mTextView != null) {
				SpenFloatingTextView textView = mTextView.get();
				if (textView != null) {
					textView.close();
					// The field is already null after close(), so this clears leftover posts of
					// the same runnable.
					removeCallbacks(this);
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.d(TAG, "onAttachedToWindow()");

		if (mRemoveHandler == null) {
			mRemoveHandler = new RemoveHandler(this);
		}

		// Clears any earlier post first, so reattaching restarts the countdown rather than adding
		// a second one.
		mRemoveHandler.removeCallbacks(mRemoveHandler);
		mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 1000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d(TAG, "onDraw()");
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		Log.d(TAG, "onFocusChanged() " + focused);
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		super.onHoverEvent(event);
		Log.d(TAG, "onHoverEvent() : " + event.getAction());

		if (mRemoveHandler != null) {
			// Removing before posting keeps only one pending removal, so continuous hovering keeps
			// the view alive.
			mRemoveHandler.removeCallbacks(mRemoveHandler);
			mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 200);
		}

		return false;
	}
}
