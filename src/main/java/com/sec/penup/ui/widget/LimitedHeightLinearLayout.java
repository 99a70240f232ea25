/*
 * A LinearLayout whose measured height is capped at maxHeight pixels whenever maxHeight is
 * positive.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class LimitedHeightLinearLayout extends LinearLayout {
    public int maxHeight;

    public LimitedHeightLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int limit = this.maxHeight;
        // Example: a size of 800 with a limit of 500 gives a 500 spec that keeps the parent's
        // mode. A limit of 0 or below, or one at or above size, leaves the spec untouched.
        if (limit > 0 && limit < size) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
