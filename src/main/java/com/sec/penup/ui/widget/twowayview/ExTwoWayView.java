/*
 * Extends TwoWayView with pinch-to-resize and drag reordering. On phones, a pinch changes the
 * staggered grid's column count between 1 and 3, and the canvas is scaled while the gesture runs
 * as a preview. Pull-to-refresh on the attached refresh layout is switched off during multi-finger
 * touches. Reordering works by wrapping the adapter in a ReordererAdapterDecorator and routing
 * drag events to a Reorderer. getAdapter unwraps that decorator, and installing a plain adapter
 * drops the Reorderer.
 */
package com.sec.penup.ui.widget.twowayview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lucasr.twowayview.widget.Reordering.OnReorderingListener;
import com.lucasr.twowayview.widget.Reordering.Reorderer;
import com.lucasr.twowayview.widget.Reordering.ReordererAdapterDecorator;
import com.lucasr.twowayview.widget.TwoWayView;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.recyclerview.ArtworkViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerAdapter;
import com.sec.penup.ui.widget.CustomSwipeRefreshlayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExTwoWayView extends TwoWayView {
    public static final String PERIOD = "period";
    public static final String POST_SELECT_CATEGORY = "post_select_category";
    public static final String POST_SELECT_COLLECTION = "post_select_collection";

    public static final String CATEGORY_NEWWEST_ARTWORK = "category_newest_artwork";
    public static final String CATEGORY_POPULAR_ARTWORK = "category_popular_artwork";

    public static final String HOME_POPULAR_ARTIST = "home_popular_artist";
    public static final String HOME_POPULAR_ARTWORK = "home_popular_artwork";
    public static final String HOME_STAFF_PICK_ARTWORK = "home_staff_pick_artwork";
    public static final String HOME_RECOMMEND_ARTWORK = "home_recommend_artwork";
    public static final String HOME_BANNER_CHALLENGE = "home_challenge";
    public static final String HOME_BANNER_HALL_OF_FAME = "home_hall_of_fame";

    public static final String APP_DETAIL_POPULAR = "app_detail_popular";
    public static final String APP_DETAIL_NEWEST = "app_detail_newest";

    public static final String CHALLENGE_POPULAR = "challenge_popular";
    public static final String CHALLENGE_NEWEST = "challenge_newest";

    public static final String ALL_CONTENTS_POPULAR = "all_contents_popular";
    public static final String ALL_CONTENTS_NEWEST = "all_contents_newest";

    public static final String FAVORITE = "favorite";

    public static final String FEED_TYPE = "feed_type";
    public static final String POST = "post";
    public static final String WELCOME = "welcome_activity";
    public static final String MY_FAVORITE = "my_favorite";
    public static final String FOLLOWING = "following";
    public static final String FOLLOWER = "follower";

    /**
     * Pinch limits: a gesture never moves the column count outside the range 1 to 3.
     */
    private static final int MIN_COLUMN_COUNT = 1;
    private static final int MAX_COLUMN_COUNT = 3;

    /**
     * Below 0.7 (fingers pinched together) a column is added, and above 1.7 (fingers spread) one
     * is removed. The value 1.0 separates shrinking from growing when the limits are checked.
     */
    private static final double SCALE_RANGE = 1.0d;
    private static final double SCALE_OUT_CRITERIA = 0.7d;
    private static final double SCALE_IN_CRITERIA = 1.7d;

    public static final int IS_COLLAPSED = 0;

    private CustomSwipeRefreshlayout mRefreshLayout;
    /**
     * Once set, later setScaleGesture(true) calls leave no detector, and nothing in this class
     * clears it again. A detector that already exists is kept.
     */
    private final AtomicBoolean mPreventScale = new AtomicBoolean(false);

    /**
     * Armed by onScaleEnd and cleared right after a column change, so a single gesture changes the
     * count at most once.
     */
    private final AtomicBoolean mScaleHandler = new AtomicBoolean(false);

    public ExTwoWayView(Context context) {
        super(context);
    }

    public ExTwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshLayout(CustomSwipeRefreshlayout layout) {
        mRefreshLayout = layout;
    }

    private ScaleGestureDetector mScaleGestureDetector;

    private final ScaleGestureDetector.OnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Either branch starts the gesture, since the simple listener's own onScaleBegin also
            // returns true.
            return (!mScaleHandler.get()) ? true : super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            boolean handled = true;
            float scale = detector.getScaleFactor();

            if (!mScaleHandler.get()) {
                handled = onScaleBegin(detector);
            } else {
                ExStaggeredGridLayoutManager layoutManager = (ExStaggeredGridLayoutManager) getLayoutManager();
                StaggeredRecyclerAdapter adapter = (StaggeredRecyclerAdapter) getAdapter();
                int count = layoutManager.getNumColumns();

                // Nothing changes on tablets. The guard also skips a shrink at 3 columns and a
                // grow at 1 column; in those cases handled stays true, so the detector restarts
                // its factor from the next event.
                if ((!Utility.isTablet())
                        && !((count == MAX_COLUMN_COUNT && scale < SCALE_RANGE) || (count == MIN_COLUMN_COUNT && scale > SCALE_RANGE))) {

                    // Returning false below makes ScaleGestureDetector keep accumulating the
                    // factor across events until it crosses a threshold. For example, with 2
                    // columns a pinch reaching 0.6 sets 3 columns, and a spread reaching 1.8 sets
                    // 1 column.
                    if (scale < SCALE_OUT_CRITERIA) {
                        mScaleHandler.set(false);
                        layoutManager.setNumColumns(count + 1);

                    } else if (scale > SCALE_IN_CRITERIA) {
                        mScaleHandler.set(false);

                        layoutManager.setNumColumns(count - 1);
                    } else {
                        handled = false;
                    }
                }
            }

            return handled;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Re-enables pull-to-refresh, which onTouchEvent turned off when a second finger went
            // down.
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(true);
            }

            mScaleHandler.set(true);
        }
    };

    /**
     * A detector is built only when requested, on a phone, and before preventScaleGesture has been
     * called. Otherwise it is cleared, which also stops the canvas scaling in dispatchDraw and the
     * refresh toggling in onTouchEvent.
     */
    public void setScaleGesture(boolean registerScaleGesture) {
        if (isCanSetScaleGestureDetector(registerScaleGesture)) {
            mScaleGestureDetector = new ScaleGestureDetector(getContext(), mOnScaleGestureListener);
        } else {
            mScaleGestureDetector = null;
        }
    }

    private boolean isCanSetScaleGestureDetector(boolean isSetScaleGesture) {
        return (isSetScaleGesture) && !Utility.isTablet() && !mPreventScale.get();
    }

    public void preventScaleGesture() {
        mPreventScale.set(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mScaleGestureDetector != null) {
            // A multi-finger touch while scaling is possible stops a running refresh and turns off
            // pull-to-refresh, so a pinch is not taken as a pull. onScaleEnd or the end of the
            // touch turns it back on.
            if (mRefreshLayout != null) {
                if (e.getPointerCount() > 1) {
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setEnableRefresh(false);
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mRefreshLayout.setEnableRefresh(true);
                }
            }
            // The detector sees the event first, and the list still receives it afterwards for
            // normal scrolling.
            mScaleGestureDetector.onTouchEvent(e);
        }

        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // While a pinch runs, children are drawn zoomed by the current factor around the focus
        // point. scale(1, 1) leaves the canvas unchanged.
        if (mScaleGestureDetector != null) {
            if (mScaleGestureDetector.isInProgress()) {
                canvas.scale(mScaleGestureDetector.getScaleFactor(), mScaleGestureDetector.getScaleFactor(), mScaleGestureDetector.getFocusX(),
                        mScaleGestureDetector.getFocusY());
            } else {
                canvas.scale(1.0f, 1.0f);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * For collapsing all transforms.
     */
    public void destroyAllTransform() {
        ArtworkViewHolder viewHolder;
        // Only children currently attached to the view are visited, and only artwork holders whose
        // view reports a transform are collapsed.
        final int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            if (getChildViewHolder(getChildAt(i)) instanceof ArtworkViewHolder) {
                viewHolder = (ArtworkViewHolder) getChildViewHolder(getChildAt(i));
                if (viewHolder.mView.isTransformed()) {
                    viewHolder.mView.destroyTransform();
                }
            }
        }
    }

    /* For reorderable twowayview. */
    private Reorderer mReorderer;
    /**
     * Stored only for getOnReorderingListener to return; nothing in this class calls it.
     */
    private OnReorderingListener mReorderingListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean isReordering() {
        return mReorderer.isReordering();
    }

    /**
     * mReorderer is non-null only after setReorderableAdapter or swapReorderableAdapter installed
     * a decorator. In that case the decorator is unwrapped so callers get the adapter they
     * supplied, while getReordererAdapter returns the wrapper itself.
     */
    @Override
    public Adapter getAdapter() {
        if (mReorderer == null) {
            return super.getAdapter();
        }

        ReordererAdapterDecorator reordererAdapter = (ReordererAdapterDecorator) super.getAdapter();
        return reordererAdapter.getDecoratedAdapter();
    }

    /**
     * To access the reordering decorator directly.
     * 
     * @return The decorator wrapping the adapter, or null if reordering is not set up.
     */
    public ReordererAdapterDecorator getReordererAdapter() {
        if (mReorderer != null) {
            return (ReordererAdapterDecorator) super.getAdapter();
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setReorderableAdapter(Adapter adapter, int invalidViewType) {
        if (adapter == null) {
            setAdapter(null);
        } else {
            // Calls super directly so the setAdapter override does not clear mReorderer. A fresh
            // Reorderer is then bound to the new decorator.
            super.setAdapter(ReordererAdapterDecorator.decorateAdapter(adapter, invalidViewType));
            mReorderer = new Reorderer(this);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A plain adapter is not wrapped, so reordering is turned off, and getAdapter and drag
        // events fall back to the default behavior.
        if (mReorderer != null) {
            mReorderer = null;
        }

        super.setAdapter(adapter);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void swapReorderableAdapter(Adapter adapter, boolean removeAndRecycleExistingViews, int invalidViewType) {
        // Decorated as in setReorderableAdapter, but installed through swapAdapter with
        // removeAndRecycleExistingViews passed through unchanged.
        super.swapAdapter(ReordererAdapterDecorator.decorateAdapter(adapter, invalidViewType), removeAndRecycleExistingViews);
        mReorderer = new Reorderer(this);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (mReorderer != null) {
            mReorderer = null;
        }

        super.swapAdapter(adapter, removeAndRecycleExistingViews);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setOnReorderingListener(OnReorderingListener listener) {
        mReorderingListener = listener;
    }

    public OnReorderingListener getOnReorderingListener() {
        return mReorderingListener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final boolean startReorder(int position) {
        // Fails fast when no decorated adapter is installed, because the Reorderer is what carries
        // out the drag.
        if (mReorderer == null) {
            throw new IllegalStateException("Cannot call startReorder if setReorderableAdapter or "
                    + "swapReorderableAdapter has not been called");
        }

        return mReorderer.startReorder(position);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        // While reordering is set up, every drag event goes to the Reorderer.
        // superDispatchDragEvent exposes the default dispatch that this override hides.
        return (mReorderer == null) ? super.dispatchDragEvent(event) : mReorderer.dispatchDragEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean superDispatchDragEvent(DragEvent event) {
        return super.dispatchDragEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onDragEvent(DragEvent event) {
        // Same routing as dispatchDragEvent, for drag events delivered to this view itself.
        return (mReorderer == null) ? super.onDragEvent(event) : mReorderer.onDragEvent(event);
    }
}
