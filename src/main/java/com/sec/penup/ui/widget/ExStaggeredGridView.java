/*
 * Extends a staggered grid with phone pinch-to-change column count, header views drawn above the
 * first row, drag-and-drop reordering and hooks that rebuild the column layout when the column
 * count or current item changes. Touches go first to a scale detector and a tap detector and then
 * to the base class. Double taps set a flag that the next scale-begin consumes. Layout resync
 * works in two steps: setColumnCount or setCurrentItem precomputes per-column offsets into
 * mSyncItemBottom and sets mNeedSyncLayout, then the base calls syncFillDown and
 * synclayoutChildren, which copy those offsets into mItemBottoms and mItemTops and clear the flag.
 * Scroll, over-scroll, configure-position, quick-function, swap and drag callbacks are supplied by
 * the host.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.origamilabs.library.views.StaggeredGridView;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.ui.common.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExStaggeredGridView extends StaggeredGridView {
    private static final String TAG = "ExStaggeredGridView";

    private static final int ARTWORK_SOCIAL_HEIGHT_2_COLUMN = 103;
    private static final int ARTWORK_SOCIAL_HEIGHT_3_COLUMN = 311;
    // Used to reduce abnormally tall artwork heights
    private static final double CRITERIA_ABNORMAL_RATIO = 2.0;
    /**
     * Capped artwork height as a fraction of the view height, used by getScaledHeight when an item
     * is more than CRITERIA_ABNORMAL_RATIO times the view height.
     */
    private static final double RESIZE_RATIO = 0.9;
    /**
     * A pinch whose accumulated scale factor drops below this adds a column; onScale returns false
     * until a bound is crossed, so the factor keeps building from the gesture start.
     */
    private static final double SCALE_OUT_CRITERIA = 0.7;
    /**
     * A pinch whose accumulated scale factor rises above this removes a column.
     */
    private static final double SCALE_IN_CRITERIA = 1.7;
    protected boolean mIsXDragging = false;
    private int mTouchMode;
    private boolean mForcedColumnCount = false;
    /**
     * Fractional horizontal movement carried between ACTION_MOVE events so that truncating to int
     * does not lose distance over many small moves.
     */
    private float mTouchRemainderX;
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * Armed in onScaleBegin and cleared after one column change, so a single pinch changes the
     * column count at most once.
     */
    private final AtomicBoolean mScaleHandler = new AtomicBoolean(false);
    /**
     * Set by a double tap; the next onScaleBegin clears it and returns without arming
     * mScaleHandler, so a double tap does not start a column change.
     */
    private final AtomicBoolean mDoubleTabMode = new AtomicBoolean(false);
    /**
     * Per-column offsets computed by syncLayoutValue, relative to the shortest column, waiting to
     * be copied into mItemBottoms and mItemTops.
     */
    private int[] mSyncItemBottom;
    /**
     * Lets checkSyncLayoutTop run once per valid syncLayoutTopArea call; reset to true when an
     * invalid call arrives.
     */
    private boolean mCheckSyncLayoutTop = true;
    /**
     * True between a resync request and the synclayoutChildren call that applies the offsets.
     */
    private boolean mNeedSyncLayout = false;
    private boolean mPaging = false;
    private boolean mIsFeedPaging = false;
    private boolean mIsEdgeEffectEnabled = false;
    /* Adding seemless configure position's package. */
    private OnConfigurePositionListener mOnConfigurePositionListener;
    private OnOverScrollListener mOnOverScrollListener;
    /**
     * When true, every valid position found while scrolling is reported; when false, only a
     * position that differs from mLastConfiguredPosition.
     */
    private final AtomicBoolean mSeemlessConfigurePosition = new AtomicBoolean(true);
    private int mLastConfiguredPosition = -1;
    private final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<>();
    /**
     * Height from the last measure spec; used as the viewport height for position probing, fit
     * checks and drag auto-scroll zones.
     */
    private int mViewHeight;
    private final AtomicBoolean mUserInteractionAvailable = new AtomicBoolean(true);
    /**
     * While set, trackMotionScroll returns false without moving, which also blocks drag
     * auto-scroll.
     */
    private final AtomicBoolean mHoldScroll = new AtomicBoolean(false);

    private final GestureDetector mGestureDetector;

    /**
     * While set, ACTION_DOWN does not release quick mode and clicks on artwork items are refused.
     */
    private final AtomicBoolean mFunctionExecuting = new AtomicBoolean(false);

    private int mActivePointerId;
    private Swapper mSwapper;
    private Callback mCallback;
    private boolean mIsDragStarted;
    /**
     * Adapter position of the item being dragged; after a successful drop it becomes the target
     * position.
     */
    private int mSelectedPosition;

    private ArtworkGridBaseFragment.QuickFunctionListener mQuickListener;

    private OnScrollListener mOnScrollListener;

    /**
     * One-shot flag read by conditionDataSetObserverForLayout, which clears it after it forces a
     * layout.
     */
    private boolean mForceRefresh;

    public ExStaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExStaggeredGridView(Context context) {
        this(context, null);
    }

    public ExStaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pending double-tap flag is consumed here and the scale is accepted without
                // arming a column change.
                if (!mDoubleTabMode.compareAndSet(true, false)) {
                    // With a forced column count the scale gesture is refused and mIsScaling stays
                    // false, so scrolling is not blocked.
                    if (!mForcedColumnCount) {
                        mIsScaling = true;
                    }
                    mScaleHandler.set(true);
                    // Returning false from onScaleBegin makes the detector ignore the rest of this
                    // gesture.
                    return !mForcedColumnCount;
                }

                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleHandler.get()) {
                    return true;
                }
                clearDisappearingChildren();

                final int count = getColumnCount();
                final float scale = detector.getScaleFactor();
                // Column changes happen only on phones and stay within 1 to 3: at 3 columns a
                // shrinking pinch is ignored, at 1 column a spreading pinch is ignored. For
                // example, at 2 columns a factor of 0.6 gives 3 columns and a factor of 1.8 gives
                // 1.
                if (!Utility.isTablet(getContext()) && (count != 3 || !(scale < 1.0f)) && (count != 1 || !(scale > 1.0f))) {
                    if (scale < SCALE_OUT_CRITERIA) {
                        mScaleHandler.set(false);
                        setColumnCount(count + 1);
                    } else if (scale > SCALE_IN_CRITERIA) {
                        mScaleHandler.set(false);
                        setColumnCount(count - 1);
                    } else {
                        invalidate();
                        // Returning false keeps the detector accumulating the factor from the
                        // gesture start instead of resetting it each event.
                        return false;
                    }
                }

                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mIsScaling = false;
                invalidate();
            }
        };

        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);

        mGestureDetector = new GestureDetector(context, new TouchHandler());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for later use as the viewport height in configurePosition, syncLayoutValue and
        // getScrollAction.
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);

        for (FixedViewInfo fhi : mHeaderViewInfos) {
            View v = fhi.view;
            // Measure and lay out header views that have not been measured yet
            if (v.getMeasuredWidth() == 0 || v.getMeasuredHeight() == 0) {
                v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                v.layout(0, getHeadersHeight(), v.getMeasuredWidth(), getHeadersHeight() + v.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (mScaleGestureDetector.isInProgress()) {
            // Zooms the whole grid around the pinch focus while a scale is in progress, as a live
            // preview before the column count changes.
            canvas.scale(mScaleGestureDetector.getScaleFactor(), mScaleGestureDetector.getScaleFactor(), mScaleGestureDetector.getFocusX(), mScaleGestureDetector.getFocusY());
        } else {
            canvas.scale(1f, 1f);
        }
        super.dispatchDraw(canvas);
        // Headers are painted only when item 0 is the first shown and its top leaves a gap, which
        // is the space the headers fill.
        if ((getChildCount() > 0) && (mFirstPosition == 0) && (getChildAt(0).getTop() > 0)) {
            drawHeaders(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        onInterceptTouchEventEx(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Both detectors see every event before the base class, so taps and pinches are recognised
        // even when the base class scrolls.
        mScaleGestureDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);

        final int action = ev.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // A touch starting in this grid is passed to a sliding parent, if one is set, so
                // it can start its own scroll.
                if (mScrollParentView instanceof SlidingDownView)
                    ((SlidingDownView) mScrollParentView).executeScroll(ev);

                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mIsXDragging = false;
                mTouchRemainderX = 0f;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, mActivePointerId);

                if (activePointerIndex < 0) {
                    PLog.e(TAG, PLog.LogCategory.UI, "onInterceptTouchEvent could not find pointer with id  - did ExStaggeredGridView receive an inconsistent " + "" + mActivePointerId
                            + "event stream?");
                    return false;
                }

                final float x = MotionEventCompat.getX(ev, activePointerIndex);
                // Horizontal distance since the base's last touch X plus the carried fraction; for
                // example 2.7 px gives an int part of 2 and carries 0.7.
                final float dx = x - mLastTouchX + mTouchRemainderX;
                final int deltaY = (int) dx;
                mTouchRemainderX = dx - deltaY;
                // Beyond the touch slop the gesture counts as a horizontal drag, and
                // checkPerformClick then refuses clicks until the next ACTION_DOWN.
                if (Math.abs(dx) > mTouchSlop) {
                    mIsXDragging = true;
                }
                break;
            }

            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void populate(boolean allowOverScroll) {
        super.populate(allowOverScroll);
        // Each populate pass is followed by an onRefresh callback with the current first position.
        invokeOnRefreshScroll();
    }

    private void configurePosition() {
        // Finds the item at the left margin and the bottom edge of the viewport; a negative result
        // means no item is there and nothing is reported.
        final int position = pointToPosition(mItemMargin, mViewHeight);

        boolean pass = false;
        if (mSeemlessConfigurePosition.get()) {
            if (position >= 0) {
                pass = true;
            }
        } else {
            if (position >= 0 && position != mLastConfiguredPosition) {
                pass = true;
            }
        }

        if (pass && this.mOnConfigurePositionListener != null) {
            this.mOnConfigurePositionListener.onConfigurePosition(position);
            mLastConfiguredPosition = position;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRestoredState) {
            // After state restore the saved first position is applied once the view has a size,
            // because syncLayout needs the real width to compute column widths.
            this.setCurrentItem(mFirstPosition);

            // post-work
            mRestoredState = false;
        }
    }

    @Override
    protected boolean trackMotionScroll(int deltaY, boolean allowOverScroll) {
        // Scrolling is suppressed during a pinch and while held, and nothing is reported to the
        // configure listener in those cases.
        if (isGestureOnScaling()) {
            return false;
        } else if (mHoldScroll.get()) {
            return false;
        }

        /* For configuring position */
        if (Math.abs(deltaY) > 1) {
            this.mOnConfigurePositionListener.onStartConfigure();
            configurePosition();
        } else {
            this.mOnConfigurePositionListener.onEndConfigure();
        }

        return super.trackMotionScroll(deltaY, allowOverScroll);
    }

    @Override
    public void setSelectionToTop() {
        // Jumping to the top is skipped when paging is requested, that is, when the list is
        // already scrolled away from its top.
        if (!this.isPagingRequested()) {
            super.setSelectionToTop();
        }
    }

    public int getMeasuredViewHeight() {
        return mViewHeight;
    }

    @Override
    public void setColumnCount(int colCount) {
        // The layout is resynced for the new count before the base class applies it, and the count
        // is stored in shared settings.
        syncLayoutDispatcher(colCount);
        final SharedPreferences pref = Preferences.getSettingSharedPreferences(getContext());
        pref.edit().putInt("key_setting_colnum", colCount).apply();
        super.setColumnCount(colCount);
    }

    public void setForceGridColumnCount(int col) {
        // Sets the count directly, bypassing resync and persistence, and forbids pinch changes
        // from then on.
        initColumnCount(col);
        mForcedColumnCount = true;
    }

    public void setChallengeForceGridColumnCount(int col) {
        initColumnCount(col);
        mForcedColumnCount = true;
        // Also resets the first position to 0, so the grid starts from the top.
        mFirstPosition = 0;
    }

    @Override
    public boolean isGestureOnScaling() {
        return mIsScaling;
    }

    public void initColumnCount(int mCol) {
        mColCount = mCol;
    }

    /**
     * Moves the first position back to the start of the row holding position. For example,
     * position 10 shown in column 2 gives a first position of 8; if that item is not on screen its
     * column is taken as 0.
     */
    public void setCurrentItem(int position) {
        int column = 0;
        View childView = getChildAt(position - mFirstPosition);
        if (childView != null) {
            column = ((LayoutParams) childView.getLayoutParams()).column;
        }

        mFirstPosition = position - column;

        if (mFirstPosition < 0) // this case exists
        {
            mFirstPosition = 0;
        }

        syncLayoutDispatcher(mColCount);

        populate(false);
    }

    /* Synchronize layout's element */
    private void syncLayoutDispatcher(int expCC) {
        // The flag and the offsets are set under the same lock so the layout hooks do not see the
        // flag without its offsets.
        synchronized (this) {
            mNeedSyncLayout = true;
            syncLayout(expCC);
        }
    }

    private void syncLayout(int expCC) {

        if (expCC < 0) {
            return;
        }

        // Calculate the expected column count
        final int expectedColCount = expCC;

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int listPaddingH = paddingLeft + paddingRight;
        final int itemMargin = mItemMargin;
        // Column width for the expected count; for example width 1080, no padding, margin 10 and 3
        // columns give (1080 - 20) / 3 = 353.
        final int expW = (getWidth() - listPaddingH - (expectedColCount - 1) * itemMargin) / expectedColCount;

        // Column mappings, tops, bottoms and layout records are reset to the new count and all
        // views removed, so the next populate rebuilds every child.
        mColMappings.clear();
        for (int i = 0; i < expCC; i++) {
            mColMappings.add(new ArrayList<Integer>());
        }

        mItemTops = new int[expCC];
        mItemBottoms = new int[expCC];

        mLayoutRecords.clear();

        // handling the group layout
        if (mInLayout) {
            removeAllViewsInLayout();
        } else {
            removeAllViews();
        }

        syncLayoutValue(expCC, expW);
    }

    private void syncLayoutValue(int expCC, int expW) {
        // The initialize expected value
        int[] expItemBottom = new int[expCC];
        int[] allExpItemBottom = new int[expCC];

        Arrays.fill(expItemBottom, 0);
        Arrays.fill(allExpItemBottom, 0);

        int col = 0;

        // This might be trouble if it has a lack of a data set.
        if (getAdapter().getCount() == 0) {
            return;
        }

        // Visible artwork in screen.
        boolean isFPArtwork = false;

        // Whether all artwork fits in the list-view.
        boolean isAllArtworkFit = true;

        // Fill the artwork height and unsigned height from item margin.
        for (int i = 0; i < getAdapter().getCount(); i++) {

            // Once the loop reaches the first position, this and every later item only add to the
            // full-height totals and are not mapped to columns.
            if (i >= getFirstPosition()) {
                isFPArtwork = true;
            }

            // Adapter items are cast to ArtworkItem; null items are skipped and do not advance the
            // column.
            ArtworkItem item = (ArtworkItem) getAdapter().getItem(i);
            if (item != null) {
                // Item height is the column width times the artwork ratio, capped by
                // getScaledHeight, plus an extra height chosen by the column count (one value for
                // 2 or 4 columns, another for 1, none otherwise).
                int height = (int) (expW * item.getRatio());
                height = getScaledHeight(mViewHeight, height);

                int socialHeight = 0;
                if (expCC == 2 || expCC == 4) {
                    socialHeight = ARTWORK_SOCIAL_HEIGHT_2_COLUMN;
                } else if (expCC == 1) {
                    socialHeight = ARTWORK_SOCIAL_HEIGHT_3_COLUMN;
                }

                if (isFPArtwork) {
                    allExpItemBottom[col] += (mItemMargin + height + socialHeight);

                    // Past the first position the next column is chosen from the full totals,
                    // which include items below the first position.
                    col = getNextColumn(expCC, allExpItemBottom);
                } else {
                    expItemBottom[col] += (mItemMargin + height + socialHeight);
                    allExpItemBottom[col] += (mItemMargin + height + socialHeight);

                    // Items above the first position are recorded in the column they fall into, so
                    // the base can rebuild them in the same columns when scrolling up.
                    mColMappings.get(col).add(i); // update mColMappings

                    col = getNextColumn(expCC, expItemBottom);
                }
            }
        }

        // Selection sort of column indices by expItemBottom, shortest first, ties going to the
        // lower index; only orders[0] is read below.
        int[] orders = new int[expItemBottom.length];
        Arrays.fill(orders, -1);

        int result = -1;
        int lowMost = Integer.MAX_VALUE;
        // Sorting artwork height from lowMost
        for (int i = 0; i < orders.length; i++) {
            for (int j = 0; j < expItemBottom.length; j++) {
                boolean isContinue = false;
                for (int order : orders) {
                    if (order != -1) {
                        if (order == j) {
                            isContinue = true;
                            break;
                        }
                    }
                }

                if (isContinue) {
                    continue;
                }

                int low = expItemBottom[j];
                if (low < lowMost) {
                    lowMost = low;
                    result = j;
                }
            }
            // set value of column number by height order.
            orders[i] = result;
            result = -1;
            lowMost = Integer.MAX_VALUE;
        }

        // Adjust layout value to refer from lowMost
        int[] layoutSyncOrder = orders;
        // The shortest column's height above the first position becomes the baseline subtracted
        // from every column.
        int gap = expItemBottom[layoutSyncOrder[0]];

        // Is all item fit in list-view
        for (int itemBottom : allExpItemBottom) {
            // If every column's total height fits in the viewport, the list is reset to start at
            // the top instead of using offsets.
            if (itemBottom > mViewHeight) {
                isAllArtworkFit = false;
                break;
            }
        }

        for (int i = 0; i < expItemBottom.length; i++) {
            if (isAllArtworkFit) {// if total artwork height is smaller than LV return fixed value
                final int top = getPaddingTop();
                Arrays.fill(expItemBottom, top);
                mFirstPosition = 0;
                if (mRestoreOffsets != null) {
                    Arrays.fill(mRestoreOffsets, 0);
                }
                if (mColMappings != null) {
                    mColMappings.clear();
                }
            } else {
                // Offsets are made relative to the shortest column; for example bottoms 500, 620
                // and 540 become 0, 120 and 40.
                expItemBottom[i] -= gap;
            }
        }

        mSyncItemBottom = expItemBottom;
    }

    @Override
    public int syncFillDown(int count) {
        // Applies the precomputed offsets as column bottoms when the base passes a count of zero
        // or less, then returns the count plus one.
        if (mNeedSyncLayout && mSyncItemBottom != null) {
            if (count <= 0) {
                for (int i = 0; i < mSyncItemBottom.length; i++) {
                    final int t = mSyncItemBottom[i];

                    // Copies only as many columns as both arrays hold, in case the column count
                    // changed between computing and applying.
                    if (mItemBottoms.length > i) {
                        mItemBottoms[i] = t;
                    }
                }
                count++;
            }
        }
        return count;
    }

    @Override
    public int synclayoutChildren(int count) {
        if (mNeedSyncLayout && mSyncItemBottom != null) {
            // Applies the offsets as column tops once count reaches the column count minus one,
            // returns the count minus one and clears the pending flag so this happens once per
            // resync.
            if (count >= mColCount - 1) {
                for (int j = 0; j < mSyncItemBottom.length; j++) {
                    final int t = mSyncItemBottom[j];
                    if (mItemTops.length > j) {
                        mItemTops[j] = t;
                    }
                }
                count--;
                mNeedSyncLayout = false;
            }
        }
        return count;
    }

    /**
     * Rechecks the top layout and scrolls to the top if the column tops are not aligned.
     */
    @Override
    public void syncLayoutTopArea(boolean isValid) {
        // A valid call runs the top check once; an invalid call rearms it for the next valid call.
        if (isValid) {
            if (mCheckSyncLayoutTop)
                checkSyncLayoutTop();
        } else {
            if (!mCheckSyncLayoutTop)
                mCheckSyncLayoutTop = true;
        }

        // Redraws when a gap is shown above item 0 so the headers in that gap are repainted.
        if ((getChildCount() > 0) && (mFirstPosition == 0) && (getChildAt(0).getTop() > 0)) {
            invalidate();
        }
    }

    private void checkSyncLayoutTop() {
        mCheckSyncLayoutTop = false;

        // getLower value
        int r = -1;
        int lowMost = Integer.MAX_VALUE;
        // Finds the smallest column top; if any column top differs from it, the grid jumps to the
        // top so rows start level.
        for (int i = 0; i < mItemTops.length; i++) {
            final int bottom = mItemTops[i];

            if (bottom < lowMost) {
                lowMost = bottom;
                r = i;
            }
        }

        // Is need sync the layout
        boolean needSyncTop = false;
        final int topValue = mItemTops[r];
        for (int itemTop : mItemTops) {
            if (itemTop != topValue) {
                needSyncTop = true;
                break;
            }
        }

        if (needSyncTop) {
            setSelectionToTop();
        }
    }

    /**
     * Returns the index of the smallest of the first cc values, lowest index on ties, or -1 when
     * cc is 0; for example 300, 250, 250 gives 1.
     */
    final int getNextColumn(int cc, int[] calItemBottom) {
        int result = -1;
        int lowMost = Integer.MAX_VALUE;
        for (int i = 0; i < cc; i++) {
            final int bottom = calItemBottom[i];

            if (bottom < lowMost) {
                lowMost = bottom;
                result = i;
            }
        }
        return result;
    }

    public static int getScaledHeight(int parentHeight, int viewHeight) {
        int scaledHeight = viewHeight;
        // An item more than twice the parent height is cut to 0.9 of it; with a parent of 1000,
        // 2500 becomes 900 and 1800 stays.
        if (viewHeight > CRITERIA_ABNORMAL_RATIO * parentHeight) {
            scaledHeight = (int) (RESIZE_RATIO * parentHeight);
        }
        return scaledHeight;
    }

    // ########################## Additional Listeners ############################

    /**
     * Set the Configure position listener.
     */
    public void setOnConfigurePositionListener(OnConfigurePositionListener listener) {
        this.mOnConfigurePositionListener = listener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.mOnOverScrollListener = listener;
    }

    /**
     * Enables edge drawing routine which shows edge image when overscrolling.
     */
    @Override
    public void setEdgeEffectEnable(boolean enable) {
        this.mIsEdgeEffectEnabled = enable;
    }

    /**
     * Indicates whether edge drawing routine is enabled for this view.
     */
    @Override
    public boolean isEdgeEffectEnabled() {
        return this.mIsEdgeEffectEnabled;
    }

    @Override
    public boolean detectOverScroll(int deltaY) {
        // mPaging is updated only when a listener is set; otherwise it keeps its last value.
        if (mOnOverScrollListener != null && (mPaging = mOnOverScrollListener.onOverScrolledCheck(deltaY))) {
            mOnOverScrollListener.onOverScrolled(deltaY);
        }

        // True only for a negative delta when no paging is in progress.
        return (deltaY < 0 && !mPaging) ? true : false;
    }

    /**
     * Whether paging was requested.
     */
    @Override
    public boolean isPagingRequested() {
        boolean paging = true;

        // Any first position above 0 counts as paging; at position 0 it counts only when the first
        // child's top minus the item margin is below 0, so a top of 10 with margin 10 gives false.
        if (this.mFirstPosition == 0) {
            if (getChildAt(0) == null) {
                paging = false;
            } else {
                paging = getChildAt(0).getTop() - mItemMargin < 0 ? true : false;
            }
        }

        return paging;
    }

    public void feedPagingStart() {
        mIsFeedPaging = true;
    }

    public void feedPagingEnd() {
        mIsFeedPaging = false;
    }

    public interface OnOverScrollListener {
        public void onOverScrolled(int deltaY);

        public boolean onOverScrolledCheck(int deltaY);
    }

    /**
     * Listener for monitoring events about scrolling configure positioning.
     */
    public interface OnConfigurePositionListener {

        /**
         * Callback method to be invoked.
         */
        public void onConfigurePosition(int position);

        public void onStartConfigure();

        public void onEndConfigure();
    }

    public static class FixedViewInfo {
        public View view;
    }

    private enum Scroll {
        NONE, UP, DOWN
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        final int action = event.getAction();
        int position;
        boolean swapped = false;

        // Returning true for every drag event, including ACTION_DRAG_STARTED, keeps this view
        // receiving the rest of the drag.
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Near the top or bottom edge of the view the grid scrolls while the shadow is
                // held there.
                moveForReorderAction(getScrollAction((int) event.getY()));
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                mIsDragStarted = false;
                if (!swapped) {
                    if (mCallback != null) {
                        mCallback.ended(mSelectedPosition);
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                // The drag callback fires once per drag and only when a swapper is set and the
                // selected item is on screen.
                if (mSwapper != null && !mIsDragStarted) {
                    mIsDragStarted = true;
                    View view = getChildAt(mSelectedPosition - getFirstPosition());
                    if (view != null) {
                        if (mCallback != null) {
                            mCallback.drag(mSelectedPosition, view);
                        }
                    }
                }
                break;

            case DragEvent.ACTION_DROP:
                // Drops outside any item, beyond the adapter or onto the dragged item itself do
                // not swap, but drop is still reported for the current selection.
                if (mSwapper != null && mIsDragStarted) {
                    position = pointToPosition((int) event.getX(), (int) event.getY());
                    if (position >= 0 && position < getAdapter().getCount() && position != mSelectedPosition) {
                        mSwapper.swap(mSelectedPosition, position);
                        mSelectedPosition = position;
                    }
                    View view = getChildAt(mSelectedPosition - getFirstPosition());
                    if (view != null) {
                        if (mCallback != null) {
                            mCallback.drop(mSelectedPosition, view);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Scroll getScrollAction(int pos) {
        int upTriggerP = (int) (mViewHeight * 0.1);
        int downTriggerP = (int) (mViewHeight * 0.9);
        // The top and bottom tenths of the view trigger auto-scroll; with a height of 2000, Y up
        // to 200 scrolls up and Y of 1800 or more scrolls down.
        return pos <= upTriggerP ? Scroll.UP : pos >= downTriggerP ? Scroll.DOWN : Scroll.NONE;
    }

    /**
     * Each drag location event scrolls in shrinking steps: 35, then (35-5)/1 = 30, then (30-5)/2 =
     * 12, then (12-5)/3 = 2, after which (2-5)/4 truncates to 0 and the loop stops, 79 px in all.
     */
    private void moveForReorderAction(Scroll action) {
        int moveRange = 35;
        boolean more = true;
        int moveCount = 0;
        while (more) {
            if (action == Scroll.UP) {
                this.trackMotionScroll(moveRange, true);
            } else if (action == Scroll.DOWN) {
                this.trackMotionScroll(-moveRange, true);
            }
            moveCount++;
            moveRange = (moveRange - 5) / moveCount;
            if (moveRange <= 0) {
                more = false;
            }
        }
    }

    /**
     * Starts a drag only with a swapper set, no drag running and the item on screen;
     * mSelectedPosition is set even when the item is off screen.
     */
    public void startDrag(int position) {
        if (mSwapper == null) {
            return;
        }

        if (mIsDragStarted) {
            return;
        }

        mSelectedPosition = position;

        View view = getChildAt(mSelectedPosition - getFirstPosition());
        if (view != null) {
            view.startDrag(null, new DragShadowBuilder(view), null, 0);
        }
    }

    public void setSwapper(Swapper swapper) {
        mSwapper = swapper;
    }

    public void setCallBack(Callback cb) {
        mCallback = cb;
    }

    public boolean isDragStarted() {
        return mIsDragStarted;
    }

    public interface Swapper {
        void swap(int firstPosition, int secondPosition);
    }

    public interface Callback {
        void drag(int position, View view);

        void drop(int position, View view);

        void ended(int position);
    }

    @Override
    public boolean conditionDataSetObserverForLayout() {
        // Layout on data change is allowed when a refresh was forced or the list is at its top;
        // the force flag is cleared here.
        if ((isForceRefreshList() || !isPagingRequested())) {
            setForceRefreshState(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean conditionrDataSetObserverForReset() {
        // The list resets when the item id at the first position changed; outside quick mode a
        // first position past the item count also resets it. mQuickListener must be set first.
        if (mQuickListener.isQuickMode()) {
            return mAdapter.getItemId(mFirstPosition) != mFirstAdapterId;
        } else {
            return mFirstPosition > mItemCount - 1 || mAdapter.getItemId(mFirstPosition) != mFirstAdapterId;
        }
    }

    public boolean isForceRefreshList() {
        return mForceRefresh;
    }

    @Override
    public void setForceRefreshState(boolean isRefresh) {
        this.mForceRefresh = isRefresh;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    @Override
    public void resetStateForGridTop() {
        super.resetStateForGridTop();
    }

    /**
     * Add a fixed view to appear at the top of the list.
     */
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // The data and selectable arguments are not stored; only the view is kept.
        FixedViewInfo fhi = new FixedViewInfo();
        fhi.view = v;
        mHeaderViewInfos.add(fhi);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, false);
    }

    public void resizeHeaderView(final int newHeight) {
        // Resizes the most recently added header by giving it matching top padding and layout
        // height, then remeasures it; at least one header must exist.
        final FixedViewInfo info = mHeaderViewInfos.get(mHeaderViewInfos.size() - 1);
        final View v = info.view;
        v.setPadding(0, newHeight, 0, 0);

        final ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = newHeight;

        v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private void drawHeaders(final Canvas canvas) {
        // Starting offset puts the bottom of the last header one item margin above item 0; for
        // example a child top of 400, margin 10 and headers of 390 start at 0.
        int startPos = -(getHeadersHeight() + mItemMargin - getChildAt(0).getTop());

        final int saveCount = canvas.save();
        View v;
        for (FixedViewInfo fhi : mHeaderViewInfos) {
            v = fhi.view;
            // Translations add up, so each header is drawn below the one before it.
            canvas.translate(0, startPos);
            startPos = v.getMeasuredHeight();
            v.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    public int getHeaderViewCount() {
        return mHeaderViewInfos.size();
    }

    @Override
    public int getHeadersHeight() {
        int totalHeaderHeight = 0;
        for (FixedViewInfo h : mHeaderViewInfos) {
            totalHeaderHeight += h.view.getMeasuredHeight();
        }
        return totalHeaderHeight;
    }

    @Override
    public void setHeaderVisible(boolean show) {
        for (FixedViewInfo header : mHeaderViewInfos) {
            header.view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean conditionContentFits(int topmost, int bottommost) {
        PLog.i(TAG, PLog.LogCategory.UI, "conditionContentFits : topmost : " + topmost + ", bottommost : " + bottommost);
        // Content fits when item 0, if shown, starts at or below the padding plus headers and the
        // lowest bottom is within the bottom padding.
        return (getTopmost(topmost) >= (getPaddingTop() + getHeadersHeight()) && bottommost <= getHeight() - getPaddingBottom());
    }

    /**
     * Returns the top of the child for position 0 if it is on screen, otherwise the value passed
     * in.
     */
    private int getTopmost(int topmost) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.position == 0) {
                topmost = v.getTop();
                break;
            }
        }
        PLog.i(TAG, PLog.LogCategory.UI, "getTopmostInHeader > topmost : " + topmost);
        return topmost;
    }

    public void setOnQuickFunctionListener(ArtworkGridBaseFragment.QuickFunctionListener listener) {
        mQuickListener = listener;
    }

    /**
     * Undoes any transform on visible artwork items, found through their ViewHolder tags.
     */
    public void destroyAllTransform() {
        final int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            final View view = getChildAt(i);
            if (view.getTag() instanceof ArtworkItemLayout.ViewHolder) {
                final ArtworkItemLayout.ViewHolder viewHolder = (ArtworkItemLayout.ViewHolder) getChildAt(i).getTag();
                if (viewHolder.view.isTransformed()) {
                    viewHolder.view.destroyTransform();
                }
            }
        }
    }

    public void setHoldScroll(boolean isHold) {
        this.mHoldScroll.set(isHold);
    }

    public void setFunctionExecuting(boolean isExecuting) {
        this.mFunctionExecuting.set(isExecuting);
    }

    /**
     * A new touch leaves quick mode unless a function is running; mQuickListener must be set
     * before touches arrive.
     */
    public void onInterceptTouchEventEx(final MotionEvent event) {
        final int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                if (!mFunctionExecuting.get()) {
                    mQuickListener.releaseQuickMode();
                }
                break;

            default:
                break;
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.mOnScrollListener = scrollListener;
        // Reports a zero-distance scroll right away so the new listener gets the current position.
        invokeOnItemScrollListener(0);
    }

    @Override
    public void reportScrollStateChange(int newState) {
        // A callback is made only when the state actually changes.
        if (newState != mTouchMode) {
            mTouchMode = newState;
            PLog.d(TAG, PLog.LogCategory.UI, "Scroll :" + mTouchMode);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    @Override
    public void invokeOnItemScrollListener(int dy) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, dy, mFirstPosition, getChildCount(), mItemCount, mItemMargin);
        }
    }

    public void invokeOnRefreshScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onRefresh(this, mFirstPosition, mItemMargin);
        }
    }

    @Override
    public void setTouchMode(int touchMode) {
        // Base touch modes 0, 1 and 2 map to idle, touch scroll and fling; other modes are
        // ignored.
        switch (touchMode) {
            case 0: {
                reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                break;
            }
            case 1: {
                reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            }
            case 2: {
                reportScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
                break;
            }
        }
    }

    public void setUserInteractionAvailable(boolean available) {
        mUserInteractionAvailable.set(available);
    }

    @Override
    public boolean checkPerformClick(View candidate, boolean clickCheck) {
        boolean result = false;
        // A click needs the check flag, interaction enabled, no feed paging and no horizontal
        // drag; artwork items are also refused while transforming, transformed or while a function
        // runs.
        if (clickCheck && mUserInteractionAvailable.get() && !mIsFeedPaging && !mIsXDragging) {
            result = true;
            if (candidate instanceof ArtworkItemLayout) {
                ArtworkItemLayout ail = (ArtworkItemLayout) candidate;
                if (ail.isTransforming() || ail.isTransformed() || mFunctionExecuting.get()) {
                    result = false;
                }
            }
        }
        return result;
    }

    public int getColomnWidth() {
        // Only when the context's class is exactly MainActivity is the width recomputed from the
        // display width; otherwise the cached column width is returned.
        if (getContext().getClass() == MainActivity.class) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int listPaddingH = paddingLeft + paddingRight;
            final int itemMargin = mItemMargin;
            mColWidth = (w - listPaddingH - (mColCount - 1) * itemMargin) / mColCount;
        }
        return mColWidth;
    }

    public int getScrollDirection() {
        // Returns -1 when the scroller's final Y is below the last touch Y, otherwise 1.
        return mScroller.getFinalY() > mLastTouchY ? -1 : 1;
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    /**
     * Check the view visibility.
     * If the view was popupated weirdly, refresh automatically.
     */
    public void checkPopulateComplete() {
        // If the view was popupated weirdly, refresh automatically,
        final int childCount = getChildCount();

        PLog.d(TAG, PLog.LogCategory.UI, "checkPopulateComplete > count : " + childCount);

        // With no children after populate, a new layout pass is requested.
        if (childCount <= 0) {
            requestLayout();
        }
    }

    public boolean getSlidngFlag() {
        boolean slidingFlag = false;
        if (mScrollParentView instanceof SlidingDownView)
            slidingFlag = ((SlidingDownView) mScrollParentView).isExpanded(false);

        return slidingFlag;
    }

    public void setScrollParentView(View view) {
        mScrollParentView = view;
    }

    public boolean isScaling() {
        return mIsScaling;
    }

    /**
     * Listener for scroll state and scroll position events.
     */
    public interface OnScrollListener {
        public static final int SCROLL_STATE_IDLE = 0;
        public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
        public static final int SCROLL_STATE_FLING = 2;

        public void onScrollStateChanged(ViewGroup viewGroup, int scrollState);

        public void onScroll(ViewGroup viewGroup, int scrolledDistance, int firstVisibleItem, int visibleItemCount, int totalItemCount, int columnMargin);

        public void onRefresh(ViewGroup viewGroup, int firstVisibleItem, int columnMargin);
    }

    private enum Gesture {
        SINGLE_TAB, DOUBLE_TAB,
    }

    private class TouchHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Maps a tap to the item under it; a point outside any item gives a null child and the tap
         * is dropped, as does a refused click.
         */
        private void handleTabProcess(MotionEvent e, Gesture gesture) {
            final int motionPosition = pointToPosition((int) e.getX(), (int) e.getY());
            final ListAdapter adapter = mAdapter;

            final View view = getChildAt(motionPosition - mFirstPosition);
            if (view == null || !checkPerformClick(view, true)) {
                return;
            }

            if (adapter != null && mItemCount > 0 && motionPosition != -1 && motionPosition < adapter.getCount()) {
                switch (gesture) {
                    case SINGLE_TAB:
                        performItemClick(view, motionPosition, adapter.getItemId(motionPosition));
                        break;

                    case DOUBLE_TAB:
                        performItemDoubleClick(view, motionPosition, adapter.getItemId(motionPosition));
                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            handleTabProcess(e, Gesture.DOUBLE_TAB);
            // Marks double-tap mode after handling the click so the following scale-begin is
            // consumed instead of changing columns.
            mDoubleTabMode.set(true);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            handleTabProcess(e, Gesture.SINGLE_TAB);
            return super.onSingleTapConfirmed(e);
        }
    }
}
