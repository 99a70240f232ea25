/*
 * Draws text with an outline. When the stroke width is positive, onDraw paints the text twice:
 * first as a stroke in strokeColor, then as a normal fill in the original text color. The stroke
 * color and width come from the StrokeTextView styleable attributes, defaulting to the current
 * text color and 0. The width is converted from dp to pixels on every setStrokeWidth call. The
 * _drawingStroke flag is set only for the length of the two-pass draw, and invalidate reads it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.R;

import app.util3.DisplayUtils;

public class StrokeTextView extends TextView {
    public boolean _drawingStroke;
    public int strokeColor;
    public float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        if (attrs != null) {
            try {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
                strokeColor = ta.getColor(R.styleable.StrokeTextView_strokeTextColor, getCurrentTextColor());
                strokeWidth = ta.getFloat(R.styleable.StrokeTextView_strokeTextWidth, 0.0f);
                ta.recycle();
            } catch (Exception e_) {
                e_.printStackTrace();
            }
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0.0f;
        }
        // The value read above is in dp, and this call stores it in pixels. If reading the
        // attributes throws, strokeWidth stays 0 before the conversion.
        setStrokeWidth(strokeWidth);
    }

    // Suppresses redraw requests caused by the color swaps inside onDraw.
    @Override
    public final void invalidate() {
        if (!_drawingStroke) {
             super.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A width of 0 or less skips the outline pass and draws as a plain TextView.
        if (strokeWidth > 0) {
            _drawingStroke = true;
            int fillColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Style and width are reset before the fill pass. The saved color is restored so later
            // draws and getCurrentTextColor see the original fill color.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0.0f);
            setTextColor(fillColor);
             super.onDraw(canvas);
            _drawingStroke = false;
            return;
        }
         super.onDraw(canvas);
    }

    public void setStrokeColor(int color) {
        // No redraw is requested here; the new color is only used on the next onDraw.
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = DisplayUtils.dpToPixels(getContext(), width);
    }
}
