/*
 * Lays out and scrolls a content view that sits below an AppBarLayout inside a CoordinatorLayout.
 * layoutChild looks for the first AppBarLayout among the view's dependents, caches it, and places
 * the child in the area under it. The nested scroll callbacks later use that cached height as
 * their scroll range. Upward drags are handled in pre-scroll, which also sets fling, hold and
 * duration flags, while leftover downward scroll is taken in onNestedScroll. Both call scroll with
 * bounds from minus the app bar height to 0, and setHeaderTopBottomOffset moves the view only
 * while its current offset lies inside those bounds.
 */
package com.google.android.material.appbar;

import a.g.i.a_2;
import a.g.m.d0;
import a.g.m.e;
import a.g.m.v;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class SeslBlurScrollingBehavior<T extends View> extends HeaderBehavior<T> {
    private static final String TAG = "SeslBlurScrollingBehavior";
    final Rect tempRect1 = new Rect();
    final Rect tempRect2 = new Rect();
    private int verticalLayoutGap = 0;
    private int offsetToChildIndexOnLayout = -1;
    private boolean offsetToChildIndexOnLayoutIsMinHeight;
    private float offsetToChildIndexOnLayoutPerc;
    private boolean mIsFlingScrollDown = false;
    private boolean mIsFlingScrollUp = false;
    private boolean mDirectTouchAppbar = false;
    private int mTouchSlop = -1;
    private float mLastMotionY_Touch;
    private float mVelocity = 0;
    private boolean mIsSetStaticDuration = false;
    private boolean mIsScrollHold = false;
    private float mDiffY_Touch;
    private boolean mLifted;
    private float touchX;
    private float touchY;
    private WeakReference<View> lastNestedScrollingChildRef;
    private AppBarLayout.BaseBehavior.BaseDragCallback onDragCallback;
    private static final int INVALID_POSITION = -1;
    private static final int MAX_OFFSET_ANIMATION_DURATION = 600;
    private int lastStartedType;
    private int offsetDelta;
    private ValueAnimator offsetAnimator;
    private AppBarLayout mAppBarLayout;

    public SeslBlurScrollingBehavior() {
    }

    public SeslBlurScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until layoutChild has cached an app bar this returns INVALID_POSITION (-1), so a scroll
     * before the first layout gets bounds of 1 and 0.
     */
    private int getAppLayoutHeight() {
        if (mAppBarLayout != null) {
            return mAppBarLayout.getHeight();
        }
        return INVALID_POSITION;
    }

    /**
     * An unset gravity (NO_GRAVITY) becomes START|TOP, which puts the child at the top-left, or at
     * the top-right in a right-to-left layout.
     */
    private static int resolveGravity(int gravity) {
        return gravity == Gravity.NO_GRAVITY ? Gravity.START | Gravity.TOP : gravity;
    }

    /**
     * Returns the first AppBarLayout in list order, or null when the list has none; views of any
     * other type are skipped.
     */
    AppBarLayout findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, T child, int layoutDirection) {
        final List<View> dependencies = parent.getDependents(child);
        final AppBarLayout appBarLayout = findFirstDependency(dependencies);
        // instanceof is false for null, so when no app bar is found the previously cached one
        // stays in mAppBarLayout.
        if (appBarLayout instanceof AppBarLayout) {

            mAppBarLayout = (AppBarLayout) appBarLayout;
        }
        if (appBarLayout != null) {
            final CoordinatorLayout.f lp =
                    (CoordinatorLayout.f) child.getLayoutParams();

            final Rect available = tempRect1;
            // The available area starts below the app bar's height plus the top margin, and its
            // bottom reaches past the padded parent by the app bar's bottom. Example: a 1000px
            // parent with no padding or margins and an app bar of height 200 at bottom 200 gives a
            // top of 200 and a bottom of 1200.
            available.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    appBarLayout.getHeight() + lp.topMargin,
                    parent.getWidth()
                            - parent.getPaddingRight()
                            - lp.rightMargin,
                    parent.getHeight() + appBarLayout.getBottom()
                            - parent.getPaddingBottom()
                            - lp.bottomMargin);

            final d0 lastInsets = parent.getLastWindowInsets();
            if (lastInsets != null && v.v(parent)
                    && !v.v(child)) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                // Top and bottom are already handled in the logic above
                available.left += lastInsets.e();
                available.right -= lastInsets.f();
            }

            final Rect out = tempRect2;
            e.a(resolveGravity(lp.c),
                    child.getMeasuredWidth(), child.getMeasuredHeight(),
                    available, out, layoutDirection);

            final int overlap = 0;

            // overlap is 0, so the child's top matches out.top and its bottom is placed 75px below
            // out.bottom.
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap + 75);
            // Records how far below the app bar's height the child landed; for example, out.top
            // 216 under a 200px app bar gives 16.
            verticalLayoutGap = out.top - appBarLayout.getHeight();
        } else {
            // If we don't have a dependency, let super handle it
            super.layoutChild(parent, child, layoutDirection);
            verticalLayoutGap = 0;
        }
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, T child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Returning false leaves measuring this child to the CoordinatorLayout's default.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, T child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (dy != 0) {
            int min, max;
            // For a downward drag (negative dy), mIsSetStaticDuration is set once the child's
            // bottom is at least 52% of its height, e.g. bottom 520 for height 1000. Drags of 30px
            // or less clear the fling flag and zero mVelocity, and this branch consumes nothing.
            if (dy < 0) {
                mIsFlingScrollDown = true;
                mIsFlingScrollUp = false;
                if (child.getBottom() >= child.getHeight() * 0.52) {
                    mIsSetStaticDuration = true;
                }
                if (dy < -30) {
                    mIsFlingScrollDown = true;
                } else {
                    mVelocity = 0;
                    mIsFlingScrollDown = false;
                }
            } else {

                // Example: with a 200px app bar the bounds are -200 and 0, and mIsScrollHold is
                // set when the offset already sits at -200.
                min = (int) -getAppLayoutHeight();
                max = 0;
                mIsFlingScrollDown = false;
                mIsFlingScrollUp = true;
                // The mirror of the 52% check, for an upward drag: bottom 430 or less for height
                // 1000 sets the static-duration flag.
                if (child.getBottom() <= child.getHeight() * 0.43) {
                    mIsSetStaticDuration = true;
                }
                if (dy > 30) {
                    mIsFlingScrollUp = true;
                } else {
                    mVelocity = 0;
                    mIsFlingScrollUp = false;
                }
                if (getTopAndBottomOffset() == min) {
                    mIsScrollHold = true;
                }
                // The amount written here tells the nested scrolling child how much of dy this
                // view took.
                consumed[1] = scroll(coordinatorLayout, child, dy, min, max);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, T child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
                               int[] consumed) {
        // Only negative leftover scroll is taken here, with the same bounds that pre-scroll uses.
        if (dyUnconsumed < 0) {
            consumed[1] = scroll(coordinatorLayout, child, dyUnconsumed, -getAppLayoutHeight(), 0);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, T child,
                                       View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {

        // Accepts every nested scroll, whatever its axis or type, so the scroll callbacks above
        // run for all of them.
        return true;
    }

    @Override
    int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, T appBarLayout, int newOffset, int minOffset, int maxOffset) {

        final int curOffset = getTopBottomOffsetForScrollingSibling();
        int consumed = 0;
        // If the current offset lies outside the bounds, nothing moves and 0 is returned.
        if (curOffset >= minOffset && curOffset <= maxOffset) {
            // If we're currently within the min and max offsets, calculate a new offset
            newOffset = a_2.b(newOffset, minOffset, maxOffset);

            if (curOffset != newOffset) {
                // Example: going from -50 to -120 reports 70 consumed; moving toward 0 gives a
                // negative value.
                consumed = curOffset - newOffset;
                setTopAndBottomOffset(newOffset);
                offsetDelta = newOffset - newOffset;
            }
        } else {
            // Reset the offset delta
            offsetDelta = 0;
        }

        return consumed;
    }
}
