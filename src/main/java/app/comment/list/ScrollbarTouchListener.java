package app.comment.list;

import android.view.MotionEvent;
import android.view.View;

import app.util3.DisplayUtils;

import com.sec.penup.R;

/**
 * Turns drags on the fast-scroll handle into list scrolling. It moves the handle along a track as
 * tall as the screen minus the handle, margins and bars, and scrolls the list to the proportional
 * position. Drag state is kept in the fragment, which also owns the handler used to hide the
 * handle.
 */
public final class ScrollbarTouchListener implements View.OnTouchListener {
    public final ScrollableFragment fragment;

    public ScrollbarTouchListener(ScrollableFragment scrollableFragment) {
        this.fragment = scrollableFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ScrollableFragment scrollableFragment = this.fragment;
        // The mask strips the pointer index.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new drag cancels any hide still pending from the previous one and starts from
                // the handle's current translation.
                scrollableFragment.handler.removeCallbacks(scrollableFragment.hideRunnable);
                scrollableFragment.scrolling.set(true);
                scrollableFragment.touchStartY = motionEvent.getY();
                scrollableFragment.dragOffset = scrollableFragment.scrollHandle.getTranslationY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The handle is hidden 1500 ms after the finger lifts or the gesture is cancelled.
                scrollableFragment.handler.postDelayed(scrollableFragment.hideRunnable, 1500);
                scrollableFragment.scrolling.set(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the distance from the down point on each move event, not by
                // the distance since the last move.
                float deltaY = motionEvent.getY() - scrollableFragment.touchStartY;
                scrollableFragment.dragOffset += deltaY;
                float itemCount = scrollableFragment.adapter.getItemCount();
                float childCount = scrollableFragment.recyclerView.getChildCount();
                int statusBarHeight = scrollableFragment.getActivity() != null ? DisplayUtils.getStatusBarHeight(scrollableFragment.getActivity()) : 0;
                float margin = scrollableFragment.getResources().getDimensionPixelOffset(R.dimen.recycler_fastScroll_maring);
                float scrollHeight = scrollableFragment.getResources().getDimensionPixelSize(R.dimen.recycler_fastScroll_handle_height);
                int toolbarHeight = scrollableFragment.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                // Height of the track the handle can move along
                float trackHeight = ((float) scrollableFragment.getResources().getDisplayMetrics().heightPixels - scrollHeight - (margin * 2.0f)) - ((float) toolbarHeight) - ((float) statusBarHeight);
                float dragOffset = scrollableFragment.dragOffset;
                // The offset is clamped to the track and written back, so the next move continues
                // from the edge instead of from an out-of-range value.
                if (dragOffset < 0.0f) {
                    dragOffset = 0.0f;
                    scrollableFragment.dragOffset = 0.0f;
                } else if (dragOffset > trackHeight) {
                    dragOffset = trackHeight;
                    scrollableFragment.dragOffset = trackHeight;
                }
                scrollableFragment.scrollHandle.setTranslationY(dragOffset);
                // Example: a 2000 px screen, a 100 px handle, 20 px margins, a 160 px toolbar and
                // an 80 px status bar give a 1620 px track. An offset of 810 with 100 items and 10
                // visible children maps to 0.5 × 90 = 45.
                float target = (dragOffset / trackHeight) * (itemCount - childCount);
                if (target < 0.0f) {
                    // A negative target needs more attached children than adapter items.
                    scrollableFragment.recyclerView.scrollToPosition(0);
                } else if (target >= itemCount - childCount) {
                    scrollableFragment.recyclerView.scrollToPosition((int) (itemCount - childCount));
                    // Reaching the end of the track scrolls to the last window of items and asks
                    // the fragment for more.
                    scrollableFragment.loadMore();
                } else {
                    scrollableFragment.recyclerView.scrollToPosition((int) target);
                }
                break;
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
