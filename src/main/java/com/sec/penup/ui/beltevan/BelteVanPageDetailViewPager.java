/*
 * Extends the support ViewPager so that a BelteVanPageDetailTabLayout can stop page swiping. Each
 * touch callback checks the attached layout's lock first and claims the event outright while
 * paging is locked. When paging is not locked, the event goes to the normal pager handling. An
 * IllegalArgumentException from that handling is logged and the event is reported as not handled.
 */
package com.sec.penup.ui.beltevan;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sec.penup.common.tools.PLog;

public class BelteVanPageDetailViewPager extends ViewPager {
    private static final String TAG = BelteVanPageDetailViewPager.class.getCanonicalName();
    /**
     * Null until setSlidingTabLayout is called; with no layout attached, the pager always handles
     * touches normally.
     */
    private BelteVanPageDetailTabLayout slidingTabLayout;

    public BelteVanPageDetailViewPager(Context context) {
        this(context, null);
    }

    public BelteVanPageDetailViewPager(Context context, AttributeSet attrs) {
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
                // ret stays false when the call throws, so the gesture is left to the child views.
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

    public void setSlidingTabLayout( BelteVanPageDetailTabLayout slidingTabLayout ) {
        this.slidingTabLayout = slidingTabLayout;
    }
}
