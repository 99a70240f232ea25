/*
 * Tab text view that applies a fixed text appearance and draws its content lower by the gap
 * between its height and its baseline.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab textview control
 */
public class WinsetTabTextView extends TextView {
    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public WinsetTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextAppearance(R.style.base_text_style_case_3);
    }

    @Override
    final public void onDraw(Canvas canvas) {
        // For example, a height of 48 with a baseline of 36 shifts drawing down by 12 pixels,
        // which places the baseline on the bottom edge.
        canvas.translate(0, getHeight() - getBaseline());
        super.onDraw(canvas);
    }
}
