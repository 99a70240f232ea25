/*
 * Adds a swipeable flag, false by default, to its superclass: while the flag is false, touch
 * events are neither intercepted nor handled.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.h_2;

public class NonSwipeableViewPager extends h_2 {

	public boolean swipeable;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Both checks short-circuit, so the superclass never sees the event while swipeable is
        // false.
        return this.swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.swipeable && super.onTouchEvent(event);
    }

    public void setSwipeable(boolean mode) {
        this.swipeable = mode;
    }
}
