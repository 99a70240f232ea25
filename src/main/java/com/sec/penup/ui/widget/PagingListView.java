/*
 * Provides a list that asks an IPaging source for more data when it is over-scrolled, and that
 * shares vertical drags with a SlidingDownView set as its scroll parent. A vertical clamp while
 * the last item is visible calls next() if more data exists, telling the paging listener first;
 * any other vertical clamp calls prev(). Touch events are also passed to the parent. A move that
 * the parent consumes beyond the touch slop marks the gesture as a parent scroll. On release, a
 * fast enough fling expands or collapses the parent by a distance from computeFlingDistance, and
 * the up event reaches the list as a cancel.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.IPaging;
import com.sec.penup.ui.common.BaseListFragment;

public class PagingListView extends ListView {

	private static final String TAG = "PagingListView";
	private IPaging mPaging;
	/**
	 * Touch sharing happens only when this is a SlidingDownView.
	 */
	protected View mScrollParentView = null;

	private final int mTouchSlop;
	/**
	 * Set once a parent-handled move passes the touch slop; it turns the following up event into a
	 * cancel.
	 */
	private boolean mIsTouchUpDisabled;
	/**
	 * Reset on each down. A fling can move the parent only while this is true.
	 */
	protected boolean mIsScrollParentView = false;
	private float mTouchY;
	/**
	 * Y of the last move that reached the parent's scroll check. On release it is compared with
	 * the up position to pick the fling direction.
	 */
	private float mLastTouchY;
	/**
	 * Obtained once per view and cleared at each down, so velocity covers only the current
	 * gesture.
	 */
	private final VelocityTracker mVelocityTracker = VelocityTracker.obtain();
	private int mActivePointerId;

	private BaseListFragment.OnPagingListener mOnPagingListener;

	public PagingListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PagingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Set the paging interface
	 * 
	 * @param paging
	 */
	public void setPaging(IPaging paging) {
		mPaging = paging;
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

		if (mPaging == null) {
			Log.w(TAG, "Paging interface must not be null");
		} else {
			// When every item fits on screen the last item is always visible, so a clamp at either
			// end takes the next() branch.
			if (clampedY) {
				if (getLastVisiblePosition() == getCount() - 1) {
					if (mPaging.hasNext()) {
						// The listener hears onStart() before next() is called.
						if (mOnPagingListener != null) {
							mOnPagingListener.onStart();
						}
						mPaging.next();
					}
				} else {
					mPaging.prev();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScrollParentView instanceof SlidingDownView) {
			boolean handle = false;

			mVelocityTracker.addMovement(ev);
			// With no child rows the special handling is skipped and the list handles the event
			// alone.
			View mChild = this.getChildAt(0);

			if (mChild != null) {
				switch (ev.getAction()) {

				case MotionEvent.ACTION_DOWN:
					mTouchY = ev.getY();

					mIsTouchUpDisabled = false;
					mIsScrollParentView = false;

					// Reset the velocity tracker
					mVelocityTracker.clear();
					// Retrieve the active pointer ID in case this touch event
					// is for fling scrolling rather than to start a drag.
					mActivePointerId = MotionEventCompat.getPointerId(ev, 0);

					((SlidingDownView) mScrollParentView).executeScroll(ev);
					break;
				case MotionEvent.ACTION_UP:
					final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
					final int maximumVelocity = configuration.getScaledMaximumFlingVelocity();
					final int flingVelocity = configuration.getScaledMinimumFlingVelocity();

					// Compute the current velocity.
					mVelocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					// computeCurrentVelocity(1000, ...) yields pixels per second, capped at the
					// platform maximum fling speed.
					float velocityY = VelocityTrackerCompat.getYVelocity(mVelocityTracker, mActivePointerId);

					if (mScrollParentView instanceof SlidingDownView) {
						// A fling needs both a parent-scrolling gesture and a speed above the
						// minimum fling velocity.
						if (mIsScrollParentView && Math.abs(velocityY) > flingVelocity) {
							final int flingDisatnce = computeFlingDistance(velocityY);

							// The finger ending lower than its last move calls expandAnchor(true,
							// ...); ending higher calls expandAnchor(false, ...).
							if (mLastTouchY < ev.getY()) {
								if (((SlidingDownView) (mScrollParentView)).expandAnchor(true, flingDisatnce, true)) {
									if (velocityY > 0) {
										velocityY = -velocityY;
									}
								}
							} else if (mLastTouchY > ev.getY()) {
								((SlidingDownView) (mScrollParentView)).expandAnchor(false, flingDisatnce, true);
							}
						}

						((SlidingDownView) (mScrollParentView)).executeScroll(ev);
					}

					if (mIsTouchUpDisabled) {
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}

					break;
				case MotionEvent.ACTION_MOVE:
					// Once the list is scrolled away from its top while the parent is expanded,
					// the parent only records y and the list scrolls itself.
					if ((this.getFirstVisiblePosition() != 0 || mChild.getTop() < 0)
							&& ((SlidingDownView) (mScrollParentView)).isExpanded(true)) {
						((SlidingDownView) (mScrollParentView)).setLastY(ev.getY());

						handle = false;
						break;
					}

					// True means the parent consumed the move, so the event is kept from the list
					// by returning true below.
					if (((SlidingDownView) (mScrollParentView)).executeScroll(ev)) {
						if (Math.abs(mTouchY - ev.getY()) > mTouchSlop) {
							mIsScrollParentView = true;
							mIsTouchUpDisabled = true;
						}

						handle = true;

					} else {
						mIsScrollParentView = false;
					}

					mLastTouchY = ev.getY();
					break;
				}

				// Only a parent-consumed move sets handle; every other case falls through to the
				// list.
				if (handle == true) {
					return true;
				}
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setEmptyView(int emptyViewIcon, int emptyViewText, int emptyViewTextDescription) {
		View emptyView = getEmptyView();
		if (emptyView == null) {
			// If no empty view is set, empty_view is inflated into the list's parent and its
			// android.R.id.empty child becomes the empty view; later calls reuse it.
			emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, (ViewGroup) getParent())
					.findViewById(android.R.id.empty);
			setEmptyView(emptyView);
			emptyView = getEmptyView();
		}
		final TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_title);
		if (emptyText != null) {
			emptyText.setCompoundDrawablesWithIntrinsicBounds(0, emptyViewIcon, 0, 0);
			// The icon is always applied as a top drawable, but the text only when a resource id
			// above 0 is given.
			if (emptyViewText > 0) {
				emptyText.setText(emptyViewText);
			}
		}
	}

	public void setScrollParentView(View view) {
		mScrollParentView = view;
	}

	/**
	 * Returns false when no SlidingDownView is set.
	 */
	public boolean getSlidngFlag() {
		if (mScrollParentView instanceof SlidingDownView) {
			return ((SlidingDownView) mScrollParentView).isExpanded(false);
		}

		return false;
	}

	/**
	 * Distance is velocity squared over twice the deceleration, where deceleration is 385.826 ×
	 * (density × 160) × scroll friction. For example, with density 2 and friction 0.015,
	 * deceleration is about 1852, so 1000 px/s gives about 269 px.
	 */
	private int computeFlingDistance(float velocityY) {
		final float velocity = (float) Math.hypot(0.0, velocityY);
		final float deceleration = 385.826F * (getContext().getResources().getDisplayMetrics().density * 160.0F)
				* ViewConfiguration.getScrollFriction();
		final int splineFlingDistance = (int) (velocity * velocity / (2.0F * deceleration));

		// The sign factor is ±1, or 1 at zero speed, and abs() then drops it, so only the size is
		// returned; the direction is passed to expandAnchor separately.
		return Math.abs(Math.max(
				Math.min(Math.round(splineFlingDistance * (velocity == 0.0F ? 1 : (velocityY / velocity))), Integer.MAX_VALUE),
				Integer.MIN_VALUE));
	}

	public void setOnPagingListener(BaseListFragment.OnPagingListener onPagingListener) {
		mOnPagingListener = onPagingListener;
	}
}
