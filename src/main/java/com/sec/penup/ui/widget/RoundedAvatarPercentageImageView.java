/*
 * An avatar image view that can size itself as a square whose side is a percentage of its parent's
 * measured width.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RoundedAvatarPercentageImageView extends RoundedAvatarImageView {

    private boolean usePercentage = false;
    private int percentage = 100;

    public RoundedAvatarPercentageImageView(Context context) {
        super(context);
    }

    public RoundedAvatarPercentageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(boolean usePer, int per) {
        usePercentage = usePer;
        percentage = per;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View parent = (View) getParent();
        if (usePercentage) {
            // Parent 400 px wide at 25 percent gives a 100 x 100 view. A result of 0, as before
            // the parent is measured, keeps the size from super.onMeasure.
            int measureWidth = parent.getMeasuredWidth() * percentage / 100;
            if (measureWidth != 0) {
                setMeasuredDimension(measureWidth, measureWidth);
            }
        }
    }
}
