/*
 * An image view that draws only while a listener confirms that its native holder value is on
 * screen, and hides itself otherwise. The holder and listener come from the constructor and
 * setters. close() clears both and detaches the view, after which onDraw draws nothing.
 */
package com.samsung.android.sdk.composer.floatingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SpenFloatingImageView extends ImageView {
	private static final String TAG = "SpenFloatingTextView";

	private long mNativeHolder = 0;

	private SpenImageFloatingViewListener mListener = null;

	public SpenFloatingImageView(Context context, long holder) {
		super(context);
		mNativeHolder = holder;
	}

	public void close() {
		Log.d(TAG, "close()");
		mListener = null;
		mNativeHolder = 0;

		ViewGroup parentView = (ViewGroup) getParent();
		if (parentView != null) {
			parentView.removeView(this);
		}
	}

	public void setHolder(long holder) {
		mNativeHolder = holder;
	}

	public void setListner(SpenImageFloatingViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (mListener != null && mNativeHolder != 0) {
			// Assumes the parent is a RelativeLayout; the cast throws otherwise.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			boolean isInScreen = mListener.isInScreen(mNativeHolder, params.topMargin);
			Log.d(TAG, "onDraw :" + getVisibility() + ", " + isInScreen + "," + this);
			if (isInScreen) {
				super.onDraw(canvas);
			} else {
				// Goes through the override below, so the background also turns transparent.
				setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		Log.d(TAG, "setVisibility :" + visibility + ", " + this);
		if (visibility == View.GONE) {
			setBackgroundColor(Color.TRANSPARENT);
		} else {
			// Any visibility other than GONE, including INVISIBLE, gets the opaque background.
			setBackgroundColor(0xFFFAFAFA);
		}
		super.setVisibility(visibility);
	}
}
