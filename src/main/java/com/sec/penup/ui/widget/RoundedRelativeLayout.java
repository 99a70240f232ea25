/*
 * A RelativeLayout that reads a corner radius from its XML attributes and passes it, with a color
 * resource, to a helper at construction. After each dispatchDraw the helper draws over the
 * children. It never intercepts or handles touches, so these go on to its children or to views
 * behind it.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.appcompat.util.b_2;
import app.layoutbinding.StyleableAttrIds;

public class RoundedRelativeLayout extends RelativeLayout {

    public final b_2 roundedHelper;

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stays 0 when no attributes are given, so the helper is still set up with a radius.
        int radius = 0;
        roundedHelper = new b_2(getContext(), false);

        if (attrs != null) {
            TypedArray attributes = getResources().obtainAttributes(attrs, StyleableAttrIds.roundedCorners);
            radius = attributes.getInteger(0, 0);
            attributes.recycle();
        }

        roundedHelper.d(radius);
        roundedHelper.c(radius, getResources().getColor(2131100171));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super has drawn the children, so whatever the helper draws sits on top of
        // them.
        roundedHelper.a(this, canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
