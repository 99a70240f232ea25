/*
 * Extends the support ViewPager so that an attached tab layout can freeze paging. Both touch entry
 * points first ask that layout whether paging is locked and, if so, report the event as handled
 * without passing it to the pager. Otherwise the pager handles the event as usual. An
 * IllegalArgumentException thrown by that handling is logged, and the event is then treated as not
 * handled.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sec.penup.common.tools.PLog;

public class ArtworkDetailViewPager extends ViewPager {
    private static final String TAG = ArtworkDetailViewPager.class.getCanonicalName();
    /**
     * Stays null until setSlidingTabLayout is called, and while it is null paging is never locked.
     */
    private ArtworkDetailTabLayout slidingTabLayout;

    public ArtworkDetailViewPager(Context context) {
        this(context, null);
    }

    public ArtworkDetailViewPager(Context context, AttributeSet attrs) {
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
                // If this throws, ret keeps its false value, so the event counts as not
                // intercepted.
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

    public void setSlidingTabLayout( ArtworkDetailTabLayout slidingTabLayout ) {
        this.slidingTabLayout = slidingTabLayout;
    }
}
