/*
 * Horizontal swiping of list rows, driven by a SwipeHelper that receives touch events from
 * onTouchEvent and calls back into this class through SwipeHelper.Callback. Through that callback
 * the list supplies the row under the pointer and the inner view to move, and it learns when a
 * drag starts or a row is dismissed. onTouchEvent bypasses the helper when swiping is off, when
 * the header is touched while header swiping is off, or while the inherited mIsScrollParentView
 * flag is set. When the helper takes an event, the list's own handling sees a cancel instead.
 * Dismissals reach OnItemSwipeListener with the row's adapter position.
 */
package com.sec.penup.ui.widget.swipeablelistview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.widget.PagingListView;
import com.sec.penup.ui.widget.SlidingDownView;

/**
 * SwipeableListView Supports ListView item to Swipe horizontally.
 */
public class SwipeableListView extends PagingListView implements
        SwipeHelper.Callback {

    public final static String TAG = "SwipeableListView";

    /**
     * Built once in the constructor; density and paging slop are pushed in again on configuration
     * changes.
     */
    private final SwipeHelper mSwipeHelper;

    private boolean mEnableSwipe = true;
    private boolean mEnableSwipeHeader = true;

    private View mHeaderView = null; // interest header view
    private OnItemSwipeListener mOnItemSwipeListener;

    public SwipeableListView(Context context) {
        super(context);
        float densityScale = getResources().getDisplayMetrics().density;
        float pagingTouchSlop = ViewConfiguration.get(context)
                .getScaledPagingTouchSlop();
        // Passing this registers the list as the helper's callback.
        mSwipeHelper = new SwipeHelper(context, 0, this,
                densityScale, pagingTouchSlop);
        setItemsCanFocus(true);
    }

    /**
     * The attribute set and style are not forwarded; every constructor ends in the one-argument
     * form.
     */
    public SwipeableListView(Context context, AttributeSet attrs, int defStyle) {
        this(context);
    }

    public SwipeableListView(Context context, AttributeSet attrs) {
        this(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Density and scaled slop can differ after a configuration change, so the helper gets
        // fresh values.
        float densityScale = getResources().getDisplayMetrics().density;
        mSwipeHelper.setDensityScale(densityScale);
        float pagingTouchSlop = ViewConfiguration.get(getContext())
                .getScaledPagingTouchSlop();
        mSwipeHelper.setPagingTouchSlop(pagingTouchSlop);
    }

    public void enableSwipe(boolean enable) {
        mEnableSwipe = enable;
    }

    /**
     * The view is matched by identity in detectTouchHeaderView; a null view turns header detection
     * off.
     */
    public void enableSwipeHeader(boolean enable, View view) {
        mEnableSwipeHeader = enable;
        mHeaderView = view;
    }

    public boolean isSwipeEnabled() {
        return mEnableSwipe;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        // Setting a listener always turns swiping on.
        enableSwipe(true);

        mOnItemSwipeListener = listener;
    }

    /**
     * 
     * cancel dragging child
     * 
     * @param position
     *            : interest item position
     * @return View that is being dragged
     */
    public View cancelDrag(int position) {
        View child = null;

        // Converts adapter position to a child index, e.g. position 12 with first visible 10 gives
        // child 2; positions above the screen return null.
        if (position - getFirstVisiblePosition() >= 0) {
            child = getChildAt(position - getFirstVisiblePosition());
            if (child == null) {
                return null;
            }

            // Locks on the row, the same lock onChildDismissed holds while reporting a dismissal.
            synchronized (child) {
                mSwipeHelper.snapChild(child);
            }
        }

        return child;
    }

    /**
     * snap back
     * 
     * @param child
     */
    public void snapChild(View child) {
        // Sets the content view's X directly, with no animation.
        getChildContentView(child).setX(0);
    }

    /**
     * 
     * remove child view from parent view
     * 
     * @param child
     *            : to be removed
     */
    public void dismissChild(View child) {
        mSwipeHelper.dismissChild(getChildContentView(child));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mEnableSwipe) {
            // have to filter out header view
            if (!mEnableSwipeHeader && detectTouchHeaderView(ev)) {
                return super.onTouchEvent(ev);
            }

            // stay where it is, while parent is scrolling
            if (mIsScrollParentView) {
                return super.onTouchEvent(ev);
            }

            // if the swipe helper consumes the event, cancel the list's own handling
            if (mSwipeHelper.onTouchEvent(ev)) {
                // Mutates the event itself, so the list drops its gesture tracking and the sliding
                // parent below also receives a cancel.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);

                // synchronize parent view Y position
                if (mScrollParentView instanceof SlidingDownView) {
                    ((SlidingDownView) mScrollParentView).executeScroll(ev);
                }

                return true;
            }

        }

        return super.onTouchEvent(ev);
    }

    private boolean detectTouchHeaderView(MotionEvent ev) {
        if (mHeaderView != null) {
            Rect rect = new Rect();

            View view = null;
            int count = getChildCount();
            int[] loc_LV = new int[2];
            getLocationOnScreen(loc_LV);
            // Raw screen coordinates become list-local, e.g. list at screen y 200 and raw y 260
            // gives y 60.
            int x = (int) ev.getRawX() - loc_LV[0];
            int y = (int) ev.getRawY() - loc_LV[1];

            for (int i = 0; i < count; i++) {
                view = getChildAt(i);
                view.getHitRect(rect);

                // Stops at the first child whose hit rectangle contains the point.
                if (rect.contains(x, y)) {
                    break;
                }
            }

            if (view == mHeaderView) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getChildAtPosition(MotionEvent ev) {
        // find the view under the pointer
        final int index = pointToPosition((int) ev.getX(), (int) ev.getY());

        return getChildAt(index - getFirstVisiblePosition());
    }

    @Override
    public View getChildContentView(View v) {
        View child = v;
        // Swipe the content view if present, otherwise the item view itself.
        if (child != null) {
            // Looks up R.id.content within the row's own view tree.
            child = v.findViewById(R.id.content);
        }

        return child != null ? child : v;
    }

    @Override
    public void onScroll() {
    }

    @Override
    public boolean canChildBeDismissed(View v) {
        // Every row may be dismissed.
        return true;
    }

    @Override
    public void onChildDismissed(View view) {
        if (mOnItemSwipeListener != null && view != null) {
            synchronized (view) {
                try {
                    // An NPE from the position lookup or from the listener is logged at verbose
                    // level and swallowed.
                    int position = getPositionForView(view);
                    mOnItemSwipeListener.onSwipe(view, position);
                } catch (NullPointerException e) {
                    PLog.v(TAG, PLog.LogCategory.COMMON, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onDragCancelled(View v) {
    }

    @Override
    public void onBeginDrag(View v) {
        // Keeps ancestors from intercepting the rest of a horizontal drag.
        requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Gets the dismissed row and its adapter position.
     */
    public interface OnItemSwipeListener {
        public void onSwipe(View view, int position);
    }
}
