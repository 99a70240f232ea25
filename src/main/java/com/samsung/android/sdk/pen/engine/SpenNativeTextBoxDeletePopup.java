/*
 * Builds a small delete label inside a given parent layout. The label is shown beside a rectangle,
 * kept within the parent's bounds, and hidden again after four seconds. Callers store a start/end
 * index pair with the setters before showing it. A touch-down on the label passes that pair to the
 * listener and hides the label at once. The view is created and added to the parent in the
 * constructor, so show and hide only move it and change its visibility.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.samsung.android.sdk.pen.engineimpl.control.SpenControlUtils;

class SpenNativeTextBoxDeletePopup {

	/**
	 * Receives the stored index pair when the label is pressed.
	 */
	public interface DeletePopupListener {
		void onDeleteLastSpeechInput(int startIndex, int endIndex);
	}

	private Context 			mContext = null;
	private TextView 			mDeleteTextPopup = null;
	private ViewGroup			mParentLayout = null;
	/**
	 * The start and end indices are forwarded unchanged to the listener and are never checked
	 * against each other.
	 */
	private int					mStartIndexInput = 0;
	private int					mEndIndexInput = 0;
	/**
	 * Created in init with the no-argument Handler constructor, so it binds to the looper of the
	 * thread that constructs this object.
	 */
	private Handler				mDeletePopupHandler = null;
	private DeletePopupListener	mDeletePopupListener = null;

	/**
	 * Posted by show with a 4000 ms delay.
	 */
	private final Runnable hideDeletePopupRunable = new Runnable() {

		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * SDK version
	 */
	private static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;

	/**
	 * The label is added to parentLayout here, already hidden, so parentLayout must be non-null
	 * and attached before any show call.
	 */
	public SpenNativeTextBoxDeletePopup(Context context, ViewGroup parentLayout) {
		mContext = context;
		mParentLayout = parentLayout;
		init();
	}

	private void init() {

		// Only ACTION_DOWN is consumed. The listener fires first, then the label hides. Any other
		// action returns false and is passed on.
		View.OnTouchListener touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				boolean ret = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mDeletePopupListener != null) {
						mDeletePopupListener.onDeleteLastSpeechInput(mStartIndexInput, mEndIndexInput);
					}
					hide();
					ret = true;
				}

				return ret;
			}
		};

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Converts the 85 x 35 dp size to pixels, for example 170 x 70 px at a display density of
		// 2.0.
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, dm);
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, dm);
		LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		TextView deleteTextPopup = new TextView(mContext);
		deleteTextPopup.setLayoutParams(lp);
		deleteTextPopup.setGravity(Gravity.CENTER);
		deleteTextPopup.setBackgroundColor(0xffdcdcdc);
		deleteTextPopup.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		deleteTextPopup.setTypeface(null, Typeface.BOLD);
		String txt_delete = SpenControlUtils.getMultiLanguage(mContext, "pen_string_delete_preset");
		// If the localized lookup returns null, the English fallback is used. Either result is
		// then upper-cased.
		if(txt_delete == null){
			txt_delete = "Delete";
		}
		txt_delete = txt_delete.toUpperCase();
		deleteTextPopup.setText(txt_delete);
		deleteTextPopup.setTextColor(Color.BLACK);
		// The layered drawable replaces the plain background colour set above.
		setDeletePopupBackground(deleteTextPopup);
		mParentLayout.addView(deleteTextPopup);
		deleteTextPopup.setVisibility(View.GONE);
		deleteTextPopup.setOnTouchListener(touchListener);
		mDeleteTextPopup = deleteTextPopup;
		mDeletePopupHandler = new Handler();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setDeletePopupBackground(TextView deleteTextPopup) {
		// The second layer is inset 1, 0.5, 1 and 2 dp (left, top, right, bottom), so the first
		// layer shows as an edge that is thickest at the bottom. At density 2.0 the insets are 2,
		// 1, 2 and 4 px.
		Drawable[] layers	= new Drawable[2];
		DisplayMetrics dm	= mContext.getResources().getDisplayMetrics();

		GradientDrawable border = new GradientDrawable();
		border.setColor(0xffcacccd);
		layers[0] = border;

		GradientDrawable background = new GradientDrawable();
		background.setColor(0xffdcdcdc);
		layers[1] = background;

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(1,
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm),
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm));

		if (layerDrawable != null) {

			// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
			if (SDK_VERSION < 16) {
				deleteTextPopup.setBackgroundDrawable(layerDrawable);

			} else {
				deleteTextPopup.setBackground(layerDrawable);

			}
		}
	}

	public TextView getDeleteTextPopupView() {
		return mDeleteTextPopup;
	}

	public int getEndIndexInput() {
		return mEndIndexInput;
	}

	public int getStartIndexInput() {
		return mStartIndexInput;
	}

	/**
	 * Only the visibility changes. A pending delayed hide stays queued.
	 */
	public void hide() {
		if (mDeleteTextPopup != null) {
			mDeleteTextPopup.setVisibility(View.GONE);
		}
	}

	public void setEndIndexInput(int endIndexInput) {
		mEndIndexInput = endIndexInput;
	}

	public void setListener(DeletePopupListener listener) {
		mDeletePopupListener = listener;
	}

	public void setStartIndexInput(int startIndexInput) {
		mStartIndexInput = startIndexInput;
	}

	public void show(RectF rt) {
		// A null rectangle places the label as if anchored at the origin.
		if (rt == null) {
			rt = new RectF(0f, 0f, 0f, 0f);
		}

		LayoutParams rlp = (LayoutParams) mDeleteTextPopup.getLayoutParams();

		// The label starts 40 dp left of the rectangle. For example, at density 2.0 with rt.left
		// 50, the margin is 50 - 80 = -30, which is then clamped to 0.
		rlp.leftMargin = (int) rt.left - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
		rlp.topMargin = (int) rt.top;

		// Clamping uses the label's current width, which stays 0 until it has been laid out once.
		// For example, with a parent 1000 px wide, a label 170 px wide and a margin of 900, the
		// margin becomes 830.
		if (rlp.leftMargin < 0) {
			rlp.leftMargin = 0;

		} else if (rlp.leftMargin + mDeleteTextPopup.getWidth() > mParentLayout.getWidth()) {
			rlp.leftMargin = mParentLayout.getWidth() - mDeleteTextPopup.getWidth();
		}

		// The same clamp is applied vertically, using the parent's and the label's heights.
		if (rlp.topMargin < 0) {
			rlp.topMargin = 0;

		} else if (rlp.topMargin + mDeleteTextPopup.getHeight() > mParentLayout.getHeight()) {
			rlp.topMargin = mParentLayout.getHeight() - mDeleteTextPopup.getHeight();
		}
		mDeleteTextPopup.setLayoutParams(rlp);

		mDeleteTextPopup.setVisibility(View.VISIBLE);
		// Moves the label above its siblings in the parent.
		mDeleteTextPopup.bringToFront();
		// Clears any pending hide, so calling show again restarts the full four-second timer.
		mDeletePopupHandler.removeCallbacks(hideDeletePopupRunable);
		mDeletePopupHandler.postDelayed(hideDeletePopupRunable, 4000);
	}
}
