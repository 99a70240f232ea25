/*
 * Mention-aware edit text that colors every character past a character limit. The limit and
 * highlight color come from XML attributes. On each text change a single ForegroundColorSpan is
 * moved to cover the limit through the end, and it is removed once the text fits again. Without a
 * color attribute nothing is highlighted.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.sec.penup.R;

public class HighlightedOverflowEditText extends MentionAutoCompleteTextView {

	private ForegroundColorSpan mHighlightSpan;
	private int mLimit;
	private boolean mIsOverflow;

	public HighlightedOverflowEditText(Context context) {
		super(context);
		init(null);
	}

	public HighlightedOverflowEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public HighlightedOverflowEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {

		if (attrs != null) {

			// Attribute index 0 is the limit and index 1 the color. An XML declaration without a
			// positive limit throws, while construction from code leaves the limit at 0 and no
			// span.
			TypedArray taa = getResources().obtainAttributes(attrs, R.styleable.HighlightedOverflowEditText);

			mLimit = taa.getInt(0, -1);

			if (mLimit <= 0) {
				throw new IllegalArgumentException("limit count should be set");
			}

			// -1 means unset here, so a color whose int value is -1 (opaque white) produces no
			// span.
			int color = taa.getColor(1, -1);

			if (color != -1) {
				mHighlightSpan = new ForegroundColorSpan(color);
			}

			taa.recycle();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		if (mHighlightSpan != null && text instanceof Spannable)
		{
			Spannable spannable = (Spannable) text;

			int length = text.length();

			// For example, a limit of 10 and 13 characters gives an overflow of 3, and the span
			// covers offsets 10 to 13.
			int overflow = length - mLimit;

			if (overflow > 0)
			{
				mIsOverflow = true;
				// Removing before setting re-anchors the one span object instead of stacking
				// copies.
				spannable.removeSpan(mHighlightSpan);
				spannable.setSpan(mHighlightSpan, mLimit, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// The flag limits removal to text that previously overflowed.
			if (mIsOverflow && overflow <= 0)
			{
				mIsOverflow = false;
				spannable.removeSpan(mHighlightSpan);
			}
		}

		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	public int getLimit() {
		return mLimit;
	}

	public void setLimit(int limit) {
		// The new limit is applied on the next text change; an existing span is not moved here.
		mLimit = limit;
	}

}
