package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Infers the soft keypad state from height changes: a proposed height smaller than the last
 * measured one means the keypad opened.
 */
public class KeypadEventLinearLayout extends LinearLayout {

	private OnSoftKeypadListener onSoftKeypadListener;

	public KeypadEventLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeypadEventLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeypadEventLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Access the layout that is being resized
		final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
		// Holds the previous measurement here, because super.onMeasure has not yet run for this
		// pass.
		final int actualHeight = getMeasuredHeight();

		// Heights are known and keypad is shown
		if (actualHeight > proposedheight) {
			// A listener must be set before the first measure, as it is called without a null
			// check.
			onSoftKeypadListener.onShown();
		}
		// Heights are known and the keypad is hidden
		else if (actualHeight <= proposedheight) {
			onSoftKeypadListener.onHidden();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setOnSoftKeypadListener(OnSoftKeypadListener listener) {
		onSoftKeypadListener = listener;
	}

	// Notified when the soft keypad is shown or hidden
	public interface OnSoftKeypadListener {
		void onShown();

		void onHidden();
	}

}
