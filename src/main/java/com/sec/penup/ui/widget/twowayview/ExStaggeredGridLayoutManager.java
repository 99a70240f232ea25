/*
 * Staggered grid layout manager that reports list edges to a RecyclerFragment, keeps its own span
 * count with matching spacing decoration, and can show a date badge while scrolling. Each vertical
 * scroll updates the edge state, records the consumed distance, and, when the badge is enabled and
 * an adapter is attached, refreshes the badge, which fades out 2500 ms after the latest refresh.
 * Call setDateVisible(true, root) before such scrolls so the badge view is found. Call
 * setScrollListener before setSpanCount with spanChanged true, because the decoration is swapped
 * on the listener's RecyclerView.
 */
package com.sec.penup.ui.widget.twowayview;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.common.tools.DateUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.recyclerview.ItemListAdapter;
import com.sec.penup.ui.common.recyclerview.RecyclerFragment;
import com.sec.penup.ui.widget.baserecyclerview.GridSpacingItemDecoration;
import com.sec.penup.winset.util.RtlUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private RecyclerFragment scrollListener = null;
    private ItemListAdapter adapter;
    /**
     * When true, scrolling refreshes the date badge; dateView is looked up only when this is set
     * to true.
     */
    private final AtomicBoolean dateVisible = new AtomicBoolean(false);
    /**
     * Set once setSpanCount or applySpanCount has run, after which initSpanCount leaves the span
     * count alone.
     */
    private final AtomicBoolean spanCountSet = new AtomicBoolean(false);
    /**
     * Distance consumed by the latest vertical scroll, negative for upward movement.
     */
    private int lastScrollDelta = 0;
    private TextView dateView;
    private int spanCount;
    private GridSpacingItemDecoration itemDecoration;
    private Runnable hideDateRunnable;
    /**
     * Created on the constructing thread, so that thread's looper runs the delayed hiding of the
     * badge.
     */
    private final Handler handler = new Handler();

    private RecyclerView recyclerView;

    public ExStaggeredGridLayoutManager(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }


    public ExStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The span count field starts at 2 here rather than being read from attrs.
        this.spanCount = 2;
    }

    private void updateDate(ArtworkItem artworkItem) {
        if (!dateVisible.get() || artworkItem == null) {
            return;
        }

        Context context = PenUpApp.getInstance().getApplicationContext();

        // Reposted items show the date they were reposted instead of their own date.
        Date date = artworkItem.isReposted() ? new Date(artworkItem.getRepostedDate()) : new Date(artworkItem.getDate());

        String datetxt = DateUtils.formatDate(context, date);

        // Fades in only when hidden, so repeated scrolls just change the text without restarting
        // the animation.
        if (dateView.getVisibility() == View.GONE) {
            dateView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            dateView.setVisibility(View.VISIBLE);
        }

        dateView.setText(datetxt);

        if(RtlUtils.isRtl()) {
            dateView.setBackground(context.getResources().getDrawable(R.drawable.icon_flag_today_rtl));
        } else {
            dateView.setBackground(context.getResources().getDrawable(R.drawable.icon_flag_today));
        }

        // Cancelling the pending hide before posting a new one keeps the badge up until 2500 ms
        // after the most recent update.
        if (hideDateRunnable != null) {
            handler.removeCallbacks(hideDateRunnable);
        }

        hideDateRunnable = new Runnable() {
            @Override
            public void run() {
                dateView.startAnimation(AnimationUtils.loadAnimation(PenUpApp.getInstance().getApplicationContext(),
                        android.R.anim.fade_out));
                dateView.setVisibility(View.GONE);
            }
        };

        handler.postDelayed(hideDateRunnable, 2500);
    }

    private void updateItemDecoration(int spanCount) {
        Context context = PenUpApp.getInstance().getApplicationContext();
        Resources res = context.getResources();

        // Three or more columns use the three-column margin; fewer columns use the default margin.
        int side_padding = res.getDimensionPixelOffset((spanCount >= 3) ? R.dimen.artwork_margin_three_col : R.dimen.artwork_margin);

        // The previous decoration is removed first so the spacing is not applied twice.
        if (itemDecoration != null) {
            scrollListener.getRecyclerView().removeItemDecoration(itemDecoration);
        }

        itemDecoration = new GridSpacingItemDecoration(side_padding, spanCount, false);
        scrollListener.getRecyclerView().addItemDecoration(itemDecoration);
    }

    public void setSpanCount(int spanCount, boolean spanChanged) {
        this.spanCount = spanCount;
        a(this.spanCount);
        if (spanChanged) {
            updateItemDecoration(spanCount);
        }
        spanCountSet.set(true);
    }

    public void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setScrollListener(RecyclerFragment scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setDateVisible(boolean dateVisible, View rootView) {
        this.dateVisible.set(dateVisible);
        if (this.dateVisible.get()) {
            this.dateView = rootView.findViewById(R.id.feed_date);
        }
    }

    public void applySpanCount(int spanCount) {
        this.spanCount = spanCount;
        a(this.spanCount);
        spanCountSet.set(true);
    }

    @Override
    public boolean canScrollVertically() {
        // With an adapter set, scrolling needs a non-null, non-empty item list; with no adapter,
        // only the base class decides.
        return ((adapter == null) || ((adapter.getItems() != null) && (!adapter.getItems().isEmpty()))) && super.canScrollVertically();
    }

    /**
     * Applies the given count only if no setSpanCount or applySpanCount call has happened yet, so
     * this cannot override an earlier explicit value.
     */
    public void initSpanCount(int spanCount) {
        if (spanCountSet.get()) {
            return;
        }

        this.spanCount = spanCount;
        a(this.spanCount);
    }

    /**
     * Returns null while the manager is not attached to a RecyclerView.
     */
    protected RecyclerView.Adapter getRecyclerAdapter() {
        RecyclerView.Adapter adapter = null;

        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }

        return adapter;
    }

    public int getCurrentSpanCount() {
        return this.spanCount;
    }

    public int getScrollDirection() {
        // Zero, as after a scroll that consumed nothing, counts as downward (1).
        return  (lastScrollDelta < 0) ? -1 : 1;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerView = null;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        View.MeasureSpec.getSize(heightSpec);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = dy;
        int scrolled = super.scrollVerticallyBy(delta, recycler, state);
        // Scroll distance that could not be consumed because an edge of the list was reached
        int consume = delta - scrolled;
        // Stores the consumed distance rather than the requested one, so getScrollDirection
        // reflects actual movement.
        lastScrollDelta = scrolled;
        if (scrollListener != null) {
            // For example, dy = 40 with only 15 scrolled leaves 25, meaning the bottom was hit; a
            // negative leftover means the top was hit, and zero clears the top flag.
            if (consume > 0) {
                scrollListener.onReachedBottom();
            } else if (consume < 0) {
                scrollListener.setReachedTop(true);
            } else {
                scrollListener.setReachedTop(false);
            }
        }

        if (dateVisible.get() && getRecyclerAdapter() != null) {
            int [] spans = b((int[])null);
            // The attached adapter must be an ItemListAdapter or this cast throws; the first
            // element of the array returned by b is used as the item position.
            ArtworkItem artworkItem = ((ItemListAdapter) getRecyclerAdapter()).getArtworkItem(spans[0]);
            if (artworkItem != null) {
                updateDate(artworkItem);
            }
        }
        return scrolled;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
