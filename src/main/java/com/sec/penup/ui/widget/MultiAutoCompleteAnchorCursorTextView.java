/*
 * Provides an autocomplete text field whose suggestion dropdown is placed at the token being
 * completed, and a tokenizer for words that start with '@'. Before each filter pass, when the
 * popup is closed, performFiltering sets the dropdown offsets and then hands off to the base
 * class. It takes the x offset from the character before the token, and the y offset from how many
 * lines lie below the token's line. It then corrects both offsets for a separate anchor view, if
 * one is set, and adds the XML vertical offset. AtTokenizer marks a token from just after '@' up
 * to the next space, and appends a space when a suggestion is chosen.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;

/**
 * {@link android.widget.MultiAutoCompleteTextView} whose dropdown is anchored to the cursor
 * 
 */
public class MultiAutoCompleteAnchorCursorTextView extends MultiAutoCompleteTextView {

	/**
	 * Read from android:dropDownVerticalOffset. It stays 0 when the view is built without
	 * attributes, and it is added to every computed vertical offset.
	 */
	private int mVerticalOffset;

	public MultiAutoCompleteAnchorCursorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(attrs);
	}

	public MultiAutoCompleteAnchorCursorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public MultiAutoCompleteAnchorCursorTextView(Context context) {
		super(context);
		init(null);
	}

	/**
	 * Set attributes
	 * 
	 * @param attrs
	 */
	private void init(AttributeSet attrs) {
		if (attrs != null) {
			// Only one attribute is requested, so its value sits at index 0, and absence gives 0.
			TypedArray a = getResources().obtainAttributes(attrs, new int[] { android.R.attr.dropDownVerticalOffset });
			mVerticalOffset = (int) a.getDimension(0, 0);
			a.recycle();
		}
	}

	@Override
	protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
		Layout layout = getLayout();
		// Offsets are computed only while the popup is closed, so an open dropdown keeps its place
		// as the user types.
		if (!isPopupShowing() && layout != null) {
			Point pt = getCursorPosition(start - 1);
			int xoff = pt.x;
			// The line is 1-based. For example, with 4 lines and the token on the second (index
			// 1), line is 2 and yoff is -2 line heights, which raises the dropdown by the lines
			// below the token.
			int line = layout.getLineForOffset(start - 1) + 1;
			int lineCount = getLineCount();
			int yoff = -(lineCount - line) * getLineHeight();

			int anchorId = getDropDownAnchor();
			// Converts x from this view's coordinates to the anchor's. For example, cursor x 120,
			// anchor at window x 20 and this view at 50 give 120 - 20 + 50 = 150.
			if (anchorId != View.NO_ID) {
				View anchor = getRootView().findViewById(anchorId);
				// Make the horizontal offset relative to the anchor view
				int[] fragParentlocation = new int[2];
				anchor.getLocationInWindow(fragParentlocation);
				xoff -= fragParentlocation[0];

				int[] widgetRootlocation = new int[2];
				getLocationInWindow(widgetRootlocation);
				xoff += widgetRootlocation[0];

				yoff = -yoff;
			}

			yoff += mVerticalOffset;

			setDropDownHorizontalOffset(xoff);
			setDropDownVerticalOffset(yoff);
		}

		super.performFiltering(text, start, end, keyCode);
	}

	/**
	 * The baseline plus the line's ascent gives the top of the line. Only x is read by
	 * performFiltering.
	 */
	private Point getCursorPosition(int offset) {
		Layout layout = getLayout();
		int line = layout.getLineForOffset(offset);
		int baseline = layout.getLineBaseline(line);
		int ascent = layout.getLineAscent(line);
		float x = layout.getPrimaryHorizontal(offset);
		float y = baseline + ascent;

		return new Point((int) x, (int) y);
	}

	/**
	 * Tokenizer for words starting with '@'
	 * 
	 */
	public static class AtTokenizer implements Tokenizer {

		public static final char SPACE = ' ';
		public static final char TOKEN = '@';

		@Override
		public CharSequence terminateToken(CharSequence text) {
			if (text instanceof Spanned) {
				// The spans are copied onto the padded text so that styling on the chosen token
				// survives.
				SpannableString sp = new SpannableString(text + " ");
				TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
				return sp;
			} else {
				return text + " ";
			}
		}

		@Override
		public int findTokenStart(CharSequence text, int cursor) {
			int i = cursor;

			while (i > 0 && text.charAt(i - 1) != TOKEN && text.charAt(i - 1) != SPACE) {
				i--;
			}

			// No token unless the word directly follows an '@'
			int len = text.length();
			// For "hi @bo" with the cursor at 6, the loop stops at 4 and 4 is returned. For "hi
			// bo" it stops after the space, so the text length is returned to signal no token.
			if (i <= 0 || i >= len || text.charAt(i - 1) != TOKEN) {
				i = len;
			}

			return i;
		}

		@Override
		public int findTokenEnd(CharSequence text, int cursor) {
			// Scans forward from the cursor to the first space, or to the end of the text.
			int i = cursor;
			int len = text.length();
			while (i < len) {
				if (text.charAt(i) == SPACE) {
					return i;
				} else {
					i++;
				}
			}

			return len;
		}
	}
}
