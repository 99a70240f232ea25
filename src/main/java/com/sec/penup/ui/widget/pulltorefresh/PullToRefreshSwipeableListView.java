/*
 * Connects a SwipeableListView to the pull-to-refresh library by supplying it as the widget's
 * inner list. Pulling down at the start is allowed only when the inherited mPaging flag is false
 * and the base class agrees, and pulling up at the end is always refused. The inner list swallows
 * IndexOutOfBoundsException during drawing and touch dispatch, and routes empty-view calls to the
 * outer widget.
 */
package com.sec.penup.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.sec.penup.ui.widget.swipeablelistview.SwipeableListView;

public class PullToRefreshSwipeableListView extends PullToRefreshListView<SwipeableListView> {

    public PullToRefreshSwipeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipeableListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipeableListView(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public PullToRefreshSwipeableListView(Context context) {
        super(context);
    }

    @Override
    protected SwipeableListView createListView(Context context, AttributeSet attrs) {
        SwipeableListView lv = new InternalSwipeableListView(context, attrs);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mPaging && super.isReadyForPullStart();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    protected class InternalSwipeableListView extends SwipeableListView implements EmptyViewMethodAccessor {

        public InternalSwipeableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Reached only after a caught exception; returning false reports the event as not
            // handled.
            return false;
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Routes to the outer widget, while setEmptyViewInternal below reaches the list's own
            // setEmptyView.
            PullToRefreshSwipeableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

    }
}
