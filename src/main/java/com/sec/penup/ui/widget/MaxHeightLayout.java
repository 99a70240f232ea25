/*
 * LinearLayout that never offers itself more height than the android:maxHeight set in XML. The
 * value is read once when built from attributes, and onMeasure shrinks the height spec to it
 * before the normal measuring runs.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxHeightLayout extends LinearLayout {

    /**
     * Maximum height in pixels; 0, also the value when built without attributes, means no cap.
     */
    private int mMaxHeight;

    public MaxHeightLayout(Context context) {
        super(context);
        init(null);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
            mMaxHeight = (int) ta.getDimension(0, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calcHeightMeasureSpec = heightMeasureSpec;
        int measuredHeight = MeasureSpec.getSize(calcHeightMeasureSpec);
        // Only the size is replaced and the mode is kept. Example: AT_MOST 800 with a maximum of
        // 500 measures as AT_MOST 500, while a spec of 400 passes through unchanged.
        if (mMaxHeight > 0 && mMaxHeight < measuredHeight) {
            int measureMode = MeasureSpec.getMode(calcHeightMeasureSpec);
            calcHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, measureMode);
        }
        super.onMeasure(widthMeasureSpec, calcHeightMeasureSpec);
    }
}
