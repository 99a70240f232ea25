/*
 * Checks that NonSwipeableViewPager ignores a drag while setCurrentItem still changes the page. A
 * two-page adapter and a laid-out 400 by 400 pager give the drag room to move a page.
 */
package com.sec.penup.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tabbed screens rest on this: a swipe does not turn the page, the tabs still do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a widget alone: no app start needed
public class NonSwipeableViewPagerTest {

    @Test
    public void swipeIsRefusedButTabSelectionTurnsThePage() {
        NonSwipeableViewPager pager = new NonSwipeableViewPager(ApplicationProvider.getApplicationContext());
        // Each page is a bare View added to and removed from the container, and it is itself the
        // object that identifies the page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Measuring and laying out gives the pager a width, without which a drag has no page
        // distance to compare against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);

        long now = SystemClock.uptimeMillis();
        // Down at x 350 and move to x 20 is a 330-pixel leftward drag, which a normal pager would
        // turn toward page 1.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 200, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 20, 200, 0);
        // Every call must return false, so the pager neither intercepts nor consumes the gesture.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onTouchEvent(move));
        assertEquals(0, pager.getCurrentItem());

        // smoothScroll false jumps to page 1 at once, with no scroll animation left to run.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
    }
}
