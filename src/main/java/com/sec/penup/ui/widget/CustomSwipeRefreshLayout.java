/*
 * Swipe-to-refresh layout that stops taking over a gesture once it moves sideways past the touch
 * slop. Horizontal drags go to the children, and vertical pulls still go to the base class. Nested
 * scrolling can start a refresh only while enableRefresh is true and field c is false.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean enableRefresh;
    public float initialDownX;
    public boolean isTouchIntercepted;
    public final int touchSlop;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enableRefresh = true;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        
        if (action != MotionEvent.ACTION_MOVE) {
            if (action == MotionEvent.ACTION_DOWN) {
                // Only the X of the down event is needed; the copy is recycled right after reading
                // it.
                MotionEvent downEvent = MotionEvent.obtain(event);
                this.initialDownX = downEvent.getX();
                downEvent.recycle();
                // Each new gesture starts as not intercepted, so a sideways drag in the last
                // gesture does not carry over.
                this.isTouchIntercepted = false;
            }
        } else {
            float x = event.getX();
            float distX = (float) Math.abs(x - this.initialDownX);
            // Once the finger has moved more than touchSlop pixels from the down X, every later
            // move in the gesture returns false. A small drift within the slop still reaches the
            // base class.
            if (this.isTouchIntercepted || distX > this.touchSlop) {
                this.isTouchIntercepted = true;
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onStartNestedScroll(View nestedScrollingChild, View target, int axes) {
        // Refresh via nested scroll needs enableRefresh true, c false and the base class's own
        // consent.
        return this.enableRefresh && !this.c && super.onStartNestedScroll(nestedScrollingChild, target, axes);
    }

    public void setEnableRefresh(Boolean enable) {
        this.enableRefresh = enable;
    }
}
