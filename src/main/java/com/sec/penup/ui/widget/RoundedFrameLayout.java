/*
 * A FrameLayout that reads one integer attribute when it is built and passes that value, along
 * with a theme color, to a helper object. The helper is then given the canvas after the children
 * have drawn. Touch handling is switched off entirely.
 */
package com.sec.penup.ui.widget;

import a.a.p.b_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.StyleableAttributes;

public class RoundedFrameLayout extends FrameLayout {

    private b_2 mCornerHelper;

    public RoundedFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(final AttributeSet attrs) {
        // Stays 0 when the view is created without attributes, so the helper is still set up with
        // a zero value.
        int roundPx = 0;
        mCornerHelper = new b_2(getContext(), false);
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs,
                    StyleableAttributes.RoundedLayout);
            // Reads index 0 of the RoundedLayout styleable and falls back to 0 when the attribute
            // is absent. The array is recycled right after this single read.
            roundPx = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
        // Both calls get the same value. The color is resolved through the application instance's
        // context, not this view's context.
        mCornerHelper.f(roundPx);
        mCornerHelper.e(roundPx,
                ContextCompat.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.light_theme_color));
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The helper runs after the children have drawn, so anything it paints lands on top of
        // them.
        super.dispatchDraw(canvas);
        mCornerHelper.b(this, canvas);
    }

    // The layout never consumes touches, so they pass through to views below it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

}
