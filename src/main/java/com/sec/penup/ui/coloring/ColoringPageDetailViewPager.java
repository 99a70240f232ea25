/*
 * Extends the support ViewPager so that a ColoringPageDetailTabLayout can block page changes. Both
 * touch callbacks return true without delegating while the attached layout reports paging locked,
 * so no swipe reaches the pager. In every other case the superclass handles the event. An
 * IllegalArgumentException from that handling is logged and yields false.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sec.penup.common.tools.PLog;

public class ColoringPageDetailViewPager extends ViewPager {
    private static final String TAG = ColoringPageDetailViewPager.class.getCanonicalName();
    /**
     * Remains null until setSlidingTabLayout is called, in which case the lock check is skipped
     * and paging works normally.
     */
    private ColoringPageDetailTabLayout slidingTabLayout;

    public ColoringPageDetailViewPager(Context context) {
        this(context, null);
    }

    public ColoringPageDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret;

        // While the tab layout locks paging, swallow the gesture
        if( slidingTabLayout != null && slidingTabLayout.isPagingLocked() == true ) {
            ret = true;
        } else {
            ret = false;
            try {
                // On an exception ret is still false, so the touch is reported as not intercepted.
                ret = super.onInterceptTouchEvent(ev);
            } catch( IllegalArgumentException e ) {
                PLog.e(TAG, PLog.LogCategory.UI, e.getMessage());
            }
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret;

        if( slidingTabLayout != null && slidingTabLayout.isPagingLocked() == true ) {
            ret = true;
        } else {
            ret = false;
            try {
                ret = super.onTouchEvent(ev);
            } catch( IllegalArgumentException e ) {
                PLog.e(TAG, PLog.LogCategory.UI, e.getMessage());
            }
        }

        return ret;
    }

    public void setSlidingTabLayout( ColoringPageDetailTabLayout slidingTabLayout ) {
        this.slidingTabLayout = slidingTabLayout;
    }
}
