/*
 * Moves a header view upward as a list scrolls, so the header slides away with the content. A
 * setComponents variant picks the target fragment, finds the header view and stores its height,
 * whose negative becomes the lowest allowed translation. enable then registers this helper as that
 * fragment's ScrollHolder and passes it the height. Each scroll or refresh callback turns the list
 * position into a scroll distance in getScrollY. Pull-to-refresh is marked ready only at distance
 * zero, and the header's translation is set to the negated distance, clamped so it never moves up
 * more than its own height.
 */
package com.sec.penup.ui.widget.parallaxscroll;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.ui.common.BaseListFragment;

public class ParallaxScrollHelper implements ScrollHolder {

    private static final String TAG = "ParallaxScrollHelper";

    private enum TYPE {
        SCROLL_FRAGMENT, LIST_FRAGMENT
    }

    /**
     * Picks which fragment field and which child-offset rule the switches below use; it stays null
     * until a setComponents method runs.
     */
    private TYPE mType;

    private enum HOST {
        ACTIVITY, FRAGMENT
    }

    private final Activity mActivity;
    private final Fragment mFragment;
    /**
     * Tells getActivity whether to read the activity directly or through the fragment, since each
     * constructor sets exactly one of mActivity and mFragment.
     */
    private final HOST mHosted;

    private ScrollFragment mScrollFragment;
    private BaseListFragment mBaseListFragment;
    private View mParallaxView;

    private int mParallaxViewHeight = 0;

    /**
     * Always the negation of mParallaxViewHeight, e.g. -300 for a 300px header, and the floor for
     * the header's Y translation.
     */
    private int mMinTranslation;

    public ParallaxScrollHelper(Activity activity) {
        mActivity = activity;
        mFragment = null;
        mHosted = HOST.ACTIVITY;
    }

    public ParallaxScrollHelper(Fragment fragment) {
        mFragment = fragment;
        mActivity = null;
        mHosted = HOST.FRAGMENT;
    }

    /**
     * Reads the header from the host activity and its height from a dimension resource. Without an
     * activity both keep their previous values, and a height of 0 makes enable do nothing.
     */
    public ParallaxScrollHelper setComponents(ScrollFragment scrollFragment, int parallaxViewId, int viewHeightDimens) {
        mType = TYPE.SCROLL_FRAGMENT;

        mScrollFragment = scrollFragment;

        if (getActivity() != null) {
            mParallaxView = getActivity().findViewById(parallaxViewId);
        }
        if (getActivity() != null) {
            mParallaxViewHeight = getActivity().getResources().getDimensionPixelSize(viewHeightDimens);
        }

        mMinTranslation = -mParallaxViewHeight;

        return this;
    }
    
    /**
     * Looks the header up inside the given view instead of the activity and takes the height in
     * pixels, but still skips both assignments when no activity is available.
     */
    public ParallaxScrollHelper setComponentsWithView(ScrollFragment scrollFragment, int parallaxViewId, int viewHeightPX, View view) {
        mType = TYPE.SCROLL_FRAGMENT;

        mScrollFragment = scrollFragment;

        if (getActivity() != null) {
            mParallaxView = view.findViewById(parallaxViewId);
        }
        if (getActivity() != null) {
            mParallaxViewHeight = viewHeightPX;
        }

        mMinTranslation = -mParallaxViewHeight;

        return this;
    }

    /**
     * Unlike the other variants, this stores the pixel height even when no activity is available.
     */
    public ParallaxScrollHelper setComponentsWithHeightPx(ScrollFragment scrollFragment, int parallaxViewId, int viewHeightPX) {
        mType = TYPE.SCROLL_FRAGMENT;

        mScrollFragment = scrollFragment;

        if (getActivity() != null) {
            mParallaxView = getActivity().findViewById(parallaxViewId);
        }
        mParallaxViewHeight = viewHeightPX;

        mMinTranslation = -mParallaxViewHeight;

        return this;
    }

    /**
     * Switches to list mode and clears mScrollFragment, which also turns refresh into a no-op.
     */
    public ParallaxScrollHelper setComponentsForListFragment(BaseListFragment baseListFragment, int parallaxViewId,
            int viewHeightPX) {
        mType = TYPE.LIST_FRAGMENT;

        mScrollFragment = null;
        mBaseListFragment = baseListFragment;

        if (getActivity() != null) {
            mParallaxView = getActivity().findViewById(parallaxViewId);
        }
        if (getActivity() != null) {
            mParallaxViewHeight = viewHeightPX;
        }

        mMinTranslation = -mParallaxViewHeight;

        return this;
    }
    
    /**
     * List-mode counterpart of setComponentsWithView that searches the given view for the header.
     */
    public ParallaxScrollHelper setComponentsForListFragmentWithView(BaseListFragment baseListFragment, int parallaxViewId,
            int viewHeightPX, View view) {
        mType = TYPE.LIST_FRAGMENT;
        
        mScrollFragment = null;
        mBaseListFragment = baseListFragment;
        
        if (getActivity() != null) {
            mParallaxView = view.findViewById(parallaxViewId);
        }
        if (getActivity() != null) {
            mParallaxViewHeight = viewHeightPX;
        }
        
        mMinTranslation = -mParallaxViewHeight;
        
        return this;
    }

    /**
     * Resolves the activity on each call, so for a fragment host it follows the fragment's
     * attachment and returns null while the fragment is not attached.
     */
    private Activity getActivity() {
        Activity activity;
        switch (mHosted) {
        case ACTIVITY:
            activity = mActivity;
            break;
        case FRAGMENT:
            activity = mFragment.getActivity();
            break;
        default:
            PLog.e(TAG, LogCategory.UI, "Activity is NULL. This case must not exist");
            activity = null;
            break;
        }
        return activity;
    }

    /**
     * Call after a setComponents method. Registration happens only when the target fragment and
     * header view are present and the height is positive; otherwise the fragment is left untouched
     * and nothing is logged.
     */
    public void enable() {
        switch (mType) {
        case SCROLL_FRAGMENT:
            if (mScrollFragment != null && mParallaxView != null && mParallaxViewHeight > 0) {
                mScrollFragment.enableParallaxScroll(true);
                mScrollFragment.setScrollHolder(this);
                mScrollFragment.setScrollableViewHeight(mParallaxViewHeight);
                PLog.d(TAG, LogCategory.UI, "Staggered ParallaxScroll enabled.");
            }
            break;
        case LIST_FRAGMENT:
            if (mBaseListFragment != null && mParallaxView != null && mParallaxViewHeight > 0) {
                mBaseListFragment.enableParallaxScroll(true);
                mBaseListFragment.setScrollHolder(this);
                mBaseListFragment.setScrollableViewHeight(mParallaxViewHeight);
                PLog.d(TAG, LogCategory.UI, "BaseList ParallaxScroll enabled.");
            }
            break;
        default:
            PLog.e(TAG, LogCategory.COMMON, "Fragment type is NULL. This case must not exist");
            break;
        }
    }

    /**
     * Applies a new header height only in scroll-fragment mode. The floor is recomputed, and the
     * fragment gets the new height and a header reset before the next translation.
     */
    public void refresh(int newHeight) {
        if (mScrollFragment != null) {
            PLog.d(TAG, LogCategory.UI, "ParallaxScroll refresh.");
            mParallaxViewHeight = newHeight;
            mMinTranslation = -mParallaxViewHeight;
            mScrollFragment.setScrollableViewHeight(newHeight);
            mScrollFragment.resetHeaderView();
        }
    }
    /**
     * Forwards to whichever fragment the current mode targets; a missing fragment is skipped
     * without logging.
     */
    public void setParallaxModePullReady(boolean ready) {
        switch (mType) {
        case SCROLL_FRAGMENT:
            if (mScrollFragment != null) {
                mScrollFragment.setParallaxModePullReady(ready);
            }
            break;
        case LIST_FRAGMENT:
            if (mBaseListFragment != null) {
                mBaseListFragment.setParallaxModePullReady(ready);
            }
            break;
        default:
            PLog.e(TAG, LogCategory.COMMON, "Fragment type is not set. This case must not exist");
            break;
        }
    }

    public View getParallaxView() {
        return mParallaxView;
    }

    public int getParallaxViewHeight() {
        return mParallaxViewHeight;
    }

    public int getMinTranslation() {
        return mMinTranslation;
    }

    @Override
    public void onScroll(ViewGroup view, int moveby, int firstVisibleItem, int visibleItemCount, int totalItemCount,
            int mItemMargin) {

        // Without a first child there is no offset to measure, so the header keeps its current
        // translation.
        if (getParallaxView() == null || view == null || view.getChildAt(0) == null) {
            return;
        }

        executeTranslation(view, firstVisibleItem, mItemMargin);
    }


    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getParallaxView() == null || view == null || view.getChildAt(0) == null) {
            return;
        }
        // This overload carries no item margin, so 0 is used.
        executeTranslation(view, firstVisibleItem, 0);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        //Nothing to do
    }

    @Override
    public void onRefresh(ViewGroup view, int firstVisibleItem, int itemMargin) {
        // Recomputes the translation for the current position with the given margin, using the
        // same path as the scroll callbacks.
        executeTranslation(view, firstVisibleItem, itemMargin);
    }

    private void executeTranslation(ViewGroup view, int firstVisibleItem, int itemMargin) {
        int scrollY = getScrollY(view, firstVisibleItem, itemMargin);
        // Pull-to-refresh is allowed only when the computed distance is exactly zero, meaning the
        // list is at its resting top.
        if (scrollY == 0) {
            setParallaxModePullReady(true);
        } else {
            setParallaxModePullReady(false);
        }
        // The clamp works like this: a scrollY of 650 with a 300px header gives max(-650, -300) =
        // -300, so the header stops fully hidden, while a scrollY of 100 gives -100.
        ViewHelper.setTranslationY(getParallaxView(), Math.max(-scrollY, getMinTranslation()));
    }

    /**
     * Returns how far the content has moved past its resting position, in pixels. The result is 0
     * if the mode's fragment or the measured child is missing.
     */
    public int getScrollY(ViewGroup view, int firstVisibleItem, int itemMargin) {
        int scrollY = 0;
        View child;
        int top;
        switch (mType) {
        case SCROLL_FRAGMENT:
            if (mScrollFragment != null) {
                child = view.getChildAt(0);
                if (child != null) {

                    top = child.getTop();

                    int headerTopHeight = 0;
                    // Once past the first item, the full header height counts as already scrolled;
                    // on the first item none of it does.
                    scrollY = firstVisibleItem >= 1 ? getParallaxViewHeight() : headerTopHeight;

                    // Adds how far the first child's top has risen above the header's bottom edge.
                    // With a 300px header, item 0 at top 300 gives 0 and at top 200 gives 100,
                    // while item 2 at top -50 gives 300 + 350 = 650.
                    scrollY += -(top - getParallaxViewHeight());

                    scrollY += itemMargin;
                }
            }
            break;
        case LIST_FRAGMENT:
            if (mBaseListFragment != null) {
                // List mode measures the child at index 1 instead of index 0.
                child = view.getChildAt(1);
                if (child != null) {
                    top = child.getTop();

                    //Slide within the range.
                    switch (firstVisibleItem) {
                    // Item 0 counts as not scrolled, whatever its offset.
                    case 0:
                        scrollY = 0;
                        break;
                    // For example, top 180 with a 300px header gives 120.
                    case 1:
                        scrollY = -(top - getParallaxViewHeight());
                        break;
                    default:
                        // From item 2 onward the full header height is used, which the clamp turns
                        // into a fully hidden header.
                        scrollY = -mMinTranslation;
                        break;
                    }
                }
            }
            break;
        default:
            PLog.e(TAG, LogCategory.COMMON, "Fragment type is not set. This case must not exist");
            break;
        }

        return scrollY;
    }
}
