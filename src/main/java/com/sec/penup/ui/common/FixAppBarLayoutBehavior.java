/*
 * Extends AppBarLayout's behaviour so that a non-touch nested scroll is stopped once the app bar
 * can move no further in the scroll direction. Both nested-scroll callbacks run the default
 * handling first and then the same check. The constructor taking (Context, AttributeSet) is the
 * one CoordinatorLayout uses when the behaviour is named in layout XML.
 */
package com.sec.penup.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int i, int i1, int i2, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, view, i, i1, i2, dyUnconsumed, type, consumed);

        stopNestedScrollIfNeeded(dyUnconsumed, appBarLayout, view, type);
    }

    public final void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        // Type 1 is a non-touch (fling) scroll
        if (type == 1) {
            int currentOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded, and -getTotalScrollRange() means fully collapsed.
            // Example: with a range of 200, an offset of -200 and dy 15, the bar is already
            // collapsed and still being pushed up, so the fling is stopped.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
