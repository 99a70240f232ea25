/*
 * A LinearLayout that passes its corner radius attribute, default 0, and a stroke color resource
 * to the b_2 helper once at construction, then hands the view and canvas to that helper after its
 * children draw. Both touch methods return false, so the layout never intercepts events from its
 * children or consumes touches itself.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.util.b_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;

import app.layoutbinding.StyleableAttrIds;

import ColorCompat.ColorResources;

public class RoundedLinearLayout extends LinearLayout {
    public final b_2 cornerHelper;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int cornerRadius = 0;
        cornerHelper = new b_2(getContext(), false);

        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, StyleableAttrIds.roundedLinearLayout);
            // The value is read as an integer, not a dimension, from index 0 of the
            // roundedLinearLayout attributes.
            cornerRadius = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }

        cornerHelper.d(cornerRadius);
        cornerHelper.c(cornerRadius, ColorResources.getColor(PenUpApp.instance.getApplicationContext(), R.color.color_round_reaction_stroke_dark));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The helper draws after the children, so its output lies on top of them.
        super.dispatchDraw(canvas);
        cornerHelper.a(this, canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
