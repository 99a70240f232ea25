/*
 * Drags the fast-scroll handle of a BaseListFragment2 and scrolls its list to match, keeping all
 * drag state in that fragment's fields. A press removes the pending hideRunnable, marks scrolling
 * and records the start Y and the handle offset. Each move clamps the offset to a track derived
 * from screen and resource sizes, then scrolls the list to the same fraction of its items and
 * loads the next page at the end. Release or cancel clears scrolling and schedules hideRunnable.
 * Every path returns false, so this listener never consumes the event.
 */
package app.comment.list;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.dispatch3.MultiActionRunnable;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FastScrollTouchListener implements View.OnTouchListener {
    public final BaseListFragment2 fragment;

    public FastScrollTouchListener(BaseListFragment2 baseListFragment2) {
        this.fragment = baseListFragment2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        BaseListFragment2 baseListFragment2 = this.fragment;
        AtomicBoolean atomicBoolean = baseListFragment2.scrolling;
        MultiActionRunnable multiActionRunnable = baseListFragment2.hideRunnable;
        Handler handler = baseListFragment2.handler;
        // Masking with ACTION_MASK drops the pointer-index bits and leaves only the action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(multiActionRunnable);
                atomicBoolean.set(true);
                // getY is in the handle's own coordinates and the handle moves along with the
                // finger, so a later getY minus this value gives the movement not yet applied to
                // scrollOffset.
                baseListFragment2.lastTouchY = event.getY();
                baseListFragment2.scrollOffset = baseListFragment2.scrollHandle.getTranslationY();
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel fall through to the shared code after the switch.
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY() - baseListFragment2.lastTouchY;
                baseListFragment2.scrollOffset += y;
                // Held as floats so the proportion below is not integer division.
                float itemCount = baseListFragment2.adapter.getItemCount();
                float childCount = baseListFragment2.recyclerView.getChildCount();
                int statusBarHeight = 0;
                if (baseListFragment2.getActivity() != null) {
                    statusBarHeight = UiUtils.getStatusBarHeight(baseListFragment2.getActivity(), false);
                }
                int dimensionPixelOffset = baseListFragment2.getResources().getDimensionPixelOffset(R.dimen.fast_scroll_margin);
                int dimensionPixelSize = baseListFragment2.getResources().getDimensionPixelSize(R.dimen.fast_scroll_icon_height);
                // Track length is the screen height less the action bar, the handle icon and a
                // margin at each end; e.g. 2000 - 150 - 100 - 2*20 = 1710, and a status bar of 80
                // then gives f = 1630.
                int actionbarHeight = ((baseListFragment2.getResources().getDisplayMetrics().heightPixels - baseListFragment2.getResources().getDimensionPixelSize(R.dimen.actionbar_height)) - dimensionPixelSize) - ((dimensionPixelOffset) * 2);
                float f = actionbarHeight - statusBarHeight;
                float f2 = baseListFragment2.scrollOffset;
                // Clamps the handle offset to the range 0 to f.
                if (f2 < 0.0f) {
                    baseListFragment2.scrollOffset = 0.0f;
                } else if (f2 > f) {
                    baseListFragment2.scrollOffset = f;
                }
                baseListFragment2.scrollHandle.setTranslationY(baseListFragment2.scrollOffset);
                // Map the handle position onto the scrollable item range.
                float f3 = (itemCount - childCount) * (baseListFragment2.scrollOffset / f);
                // E.g. 100 items, 10 children and an offset of 815 out of 1630 give f3 = 90 * 0.5
                // = 45, so the list scrolls to position 45.
                if (f3 < 0.0f) {
                    baseListFragment2.recyclerView.scrollToPosition(0);
                } else if (f3 >= itemCount - childCount) {
                    baseListFragment2.recyclerView.scrollToPosition((int) (itemCount - childCount));
                    baseListFragment2.loadNextPage();
                } else {
                    baseListFragment2.recyclerView.scrollToPosition((int) f3);
                }
                return false;
            default:
                return false;
        }
        // hideRunnable runs 1500 ms after release unless the next press removes it first.
        handler.postDelayed(multiActionRunnable, 1500L);
        atomicBoolean.set(false);
        return false;
    }
}
