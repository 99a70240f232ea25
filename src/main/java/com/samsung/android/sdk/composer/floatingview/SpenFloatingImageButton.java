/*
 * An image button that removes itself from its parent after a short delay. Attaching it to a
 * window starts a one-second countdown held by a RemoveHandler, which posts itself and calls
 * close() when it fires. Hover input resets the countdown: a mouse entering the button cancels
 * removal and a mouse leaving it schedules removal 200 ms later. Hover events from other tools
 * restart a 200 ms countdown. Touch events go to the base class but are reported as not consumed.
 */
package com.samsung.android.sdk.composer.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

public class SpenFloatingImageButton extends ImageButton {

	private final static String TAG = "SpenFloatingImageButton";
	private RemoveHandler mRemoveHandler = null;

	public SpenFloatingImageButton(Context context) {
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

	/**
	 * Is both the Handler and the Runnable, so it can post and cancel itself. The weak reference
	 * keeps a pending post from holding the button alive.
	 */
	private static class RemoveHandler extends Handler implements Runnable {
		private final WeakReference<SpenFloatingImageButton> mImageButton;

		RemoveHandler(SpenFloatingImageButton imageButton) {
			mImageButton = new WeakReference<SpenFloatingImageButton>(imageButton);
		}

		@Override
		public void run() {
			Log.d(TAG, "RemoveHandler run!!");
			if (mImageButton != null) {
				SpenFloatingImageButton imageButton = mImageButton.get();
				if (imageButton != null) {
					imageButton.close();
					// close() has already nulled the field, so this drops any other queued posts
					// of this same runnable, such as one posted by a mouse hover exit.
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

		mRemoveHandler.removeCallbacks(mRemoveHandler);
		mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		return false;
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		super.onHoverEvent(event);
		int toolType = event.getToolType(0);
		int action = event.getAction();

		Log.d(TAG, "onHoverEvent() : toolType : " + toolType + ", action : " + action);
		if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
			if (mRemoveHandler != null) {
				switch (action) {
				case MotionEvent.ACTION_HOVER_ENTER:
					mRemoveHandler.removeCallbacks(mRemoveHandler);
					break;

				case MotionEvent.ACTION_HOVER_EXIT:
					mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 200);
					break;

				case MotionEvent.ACTION_HOVER_MOVE:
					break;

				default:
					break;
				}
			}
		} else {
			if (mRemoveHandler != null) {
				mRemoveHandler.removeCallbacks(mRemoveHandler);
				mRemoveHandler.postAtTime(mRemoveHandler, SystemClock.uptimeMillis() + 200);
			}
		}

		return false;
	}
}
