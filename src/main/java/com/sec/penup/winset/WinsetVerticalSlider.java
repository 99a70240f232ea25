/*
 * A SeekBar turned a quarter turn so it runs from bottom to top: measuring swaps width and height,
 * drawing rotates the canvas, and touch sets progress from the finger's height.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import compat.ColorResolver;

public class WinsetVerticalSlider extends SeekBar {

	public WinsetVerticalSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThumbDrawable();
		setProgressStyle();
		setBackground(null);
	}

	public void setProgressStyle() {
		setProgressDrawable(ColorResolver.getDrawable(getContext(), DrawableRes.verticalSliderProgress));
	}

	public void setThumbDrawable() {
		setThumb(ColorResolver.getDrawable(getContext(), DrawableRes.verticalSliderThumb));
	}

	@Override
	public void onDraw(Canvas c) {
		// Rotate the horizontal bar so it runs from bottom to top
		c.rotate(-90);
		// After the -90 degree rotation, this shift brings the bar back inside the view's bounds.
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Swap the measured sides for the vertical orientation
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// With max 100 and height 200, y 50 gives 100 - 25 = 75; the bottom edge gives 0,
				// which is raised to 1 below.
				int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
				setProgress(progress < 1? 1 : progress);
				// Passing the current size re-runs the size-based placement of the drawables.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			case MotionEvent.ACTION_CANCEL:
			default:
				break;
		}
		return true;
	}
}
