/*
 * Hosts a recycler list with a draggable fast-scroll handle. onViewCreated finds the
 * ExRecyclerView and the optional handle view; fastScrollEnable attaches or removes the scroll
 * listener. While scrolling, the listener fades the handle in, places it in proportion to the
 * first visible position, and reschedules a fade-out. Dragging the handle sets mIsFastScroll so
 * the scroll listener stops moving it, then moves the handle and scrolls the list to the matching
 * position, paging at the end. One Handler and one Runnable control hiding, and are cancelled or
 * reposted by both listeners and onDestroy.
 */
package com.sec.penup.ui.common.recyclerview;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class ListRecyclerFragment<V extends RecyclerView.ViewHolder> extends BaseRecyclerFragment<V> {

	/**
	 * Delay in milliseconds after the last scroll or drag release before the handle fades out.
	 */
	private static final int SCROLL_BAR_VISIBLE_DURATION = 2500;
	private View mScrollBar;
	protected ExListLayoutManager mLayoutManager;
	/**
	 * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on the handle, so scroll events caused
	 * by the drag do not reposition it.
	 */
	private AtomicBoolean mIsFastScroll = new AtomicBoolean(false);

	/**
	 * mLastTouchY is the touch y in handle coordinates at ACTION_DOWN; mTranslationY is the handle
	 * offset updated on each move.
	 */
	private float mLastTouchY;
	private float mTranslationY;
	private final Handler mScrollBarHandler = new Handler();

	/**
	 * Fades out and hides the handle; it is posted with a delay and cancelled on a new touch or
	 * when the fragment is destroyed.
	 */
	private Runnable mScrollBarRunnable = new Runnable() {

		@Override
		public void run() {
			mScrollBar.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
			mScrollBar.setVisibility(View.GONE);
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_list_recycler_view, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLongClickable(true);

		mScrollBar = view.findViewById(R.id.scroll_handle);

		if (mScrollBar != null) {
			// The drag listener is attached only when the layout includes a handle view.
			mScrollBar.setOnTouchListener(mFastScrollListener);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops a pending fade so it does not touch the handle after the fragment is gone.
		mScrollBarHandler.removeCallbacks(mScrollBarRunnable);
	}

	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			if (mScrollBar != null && !mIsFastScroll.get()) {
				// The handle appears only once the list has scrolled past its first item.
				if (mScrollBar.getVisibility() == View.GONE &&
						mRecyclerView.getFirstVisiblePosition() != 0) {
					mScrollBar.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
					mScrollBar.setVisibility(View.VISIBLE);
				}
				if (mScrollBarRunnable != null) {
					mScrollBarHandler.removeCallbacks(mScrollBarRunnable);
				}
				// Removing then reposting moves the fade-out to 2500 ms after the latest scroll.
				mScrollBarHandler.postDelayed(mScrollBarRunnable, SCROLL_BAR_VISIBLE_DURATION);

				float totalItemCount = (float)mAdapter.getItemCount();
				float firstVisiblePosition = (float)mRecyclerView.getFirstVisiblePosition();
				float lastVisiblePosition = (float)mRecyclerView.getLastVisiblePosition();
				float visibleItemCount = mRecyclerView.getChildCount();
				int scrollBarMargin = getResources().getDimensionPixelOffset(R.dimen.fast_scroll_margin);
				int scrollBarHeight = getResources().getDimensionPixelSize(
                        R.dimen.fast_scroll_icon_height);
				int actionbarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
				int statusbarHeight = Utility.getStatusBarHeight(getActivity());
				// Track length for the handle, e.g. 1920 - 168 action bar - 63 status bar - 120
				// handle - 2 × 24 margin = 1521 px.
				float scrollRange = getResources().getDisplayMetrics().heightPixels - actionbarHeight - statusbarHeight
						- scrollBarHeight - (scrollBarMargin*2);
				
				// Example: 100 items, 10 attached children and first position 45 give 45 / 90 =
				// 0.5, so the handle sits at 760.5 px on a 1521 px track.
				float scrollbarOffsetRatio = (firstVisiblePosition / (totalItemCount-visibleItemCount));
				float translationY;
				// Pin the handle to the bottom once the last item is visible
				if(Math.abs((totalItemCount-1) - lastVisiblePosition)<0.000001)
					translationY = scrollRange;
				else
					translationY = scrollRange * scrollbarOffsetRatio;

				mScrollBar.setTranslationY(translationY);
			}
		}
	};

	private View.OnTouchListener mFastScrollListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					mScrollBarHandler.removeCallbacks(mScrollBarRunnable);
					mIsFastScroll.set(true);

					// The start offset and handle position are kept so moves are applied relative
					// to where the drag began.
					mLastTouchY = event.getY();
					mTranslationY = mScrollBar.getTranslationY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mScrollBarHandler.postDelayed(mScrollBarRunnable, SCROLL_BAR_VISIBLE_DURATION);
					mIsFastScroll.set(false);
					break;
				case MotionEvent.ACTION_MOVE:
					// getY is relative to the handle, which moves with the finger, so the
					// difference from the down position is the movement since the last
					// translation.
					final float Y = event.getY() - mLastTouchY;

					mTranslationY += Y;

					float totalItemCount = (float)mAdapter.getItemCount();
					float visibleItemCount = (float)mRecyclerView.getChildCount();
                    int statusBarHeight = Utility.getStatusBarHeight(getActivity());
                    int scrollBarMargin = getResources().getDimensionPixelOffset(R.dimen.fast_scroll_margin);
                    int scrollBarHeight = getResources().getDimensionPixelSize(
                            R.dimen.fast_scroll_icon_height);
					int actionbarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
					float scrollRange = getResources().getDisplayMetrics().heightPixels - actionbarHeight
                            - scrollBarHeight - (scrollBarMargin*2) - statusBarHeight;
					// The handle is clamped to the track from 0 to scrollRange.
					if (mTranslationY < 0) {
						mTranslationY = 0;
					} else if (mTranslationY > scrollRange) {
						mTranslationY = scrollRange;
					}

					mScrollBar.setTranslationY(mTranslationY);

					float ratio = mTranslationY / scrollRange;

					// Example: translation 1000 on a 1521 px track is a ratio of about 0.657; with
					// 100 items and 10 visible that is position 59.2, scrolled to as 59.
					float position = (totalItemCount-visibleItemCount) * ratio;
					
					if(position<0) {
						mRecyclerView.scrollToPosition(0);
					} else if(position>=(totalItemCount-visibleItemCount)) {
						// Reaching the end of the track scrolls to the last start position and
						// asks for the next page.
						mRecyclerView.scrollToPosition((int)(totalItemCount-visibleItemCount));
						doPaging();
					} else {
						mRecyclerView.scrollToPosition((int) position);
					}

					break;
				default:
					break;
			}

			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	};

	public void fastScrollEnable(boolean enable) {
		if (enable) {
			mRecyclerView.addOnScrollListener(mScrollListener);
		} else {
			// Clears every scroll listener on the recycler view, not only the fast-scroll one.
			mRecyclerView.clearOnScrollListeners();
		}
	}

}
