/*
 * CoordinatorLayout behavior that hides the button while positive vertical scroll is consumed, and
 * shows it again when the scroll reverses or after a scroll stops. Each framework callback
 * forwards to a matching handle method. Start accepts only vertical scrolls and first clears
 * messages with code 0 from the handler. Stop posts a delayed show, creating the handler on first
 * use.
 */
package com.sec.penup.winset.floatingbutton;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * Created lazily on the first stop, on the thread running that callback, and reused for every
     * later post.
     */
    public Handler handler;

    /**
     * This constructor lets CoordinatorLayout create the behavior from a layout attribute.
     */
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    public FloatingActionButtonBehavior() {
    }

    public void handleNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton button, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Positive consumed dy hides the button and negative dy shows it; horizontal deltas are
        // ignored. The check here compares with VISIBLE, while show itself only acts on an
        // INVISIBLE button.
        if (dyConsumed > 0 && button.getVisibility() == View.VISIBLE) {
            button.hide(true);
        } else if (dyConsumed < 0 && button.getVisibility() != View.VISIBLE) {
            button.show(true);
        }
    }

    public boolean handleStartNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton button, View directTargetChild, View target, int axes, int type) {
        if (handler != null) {
            handler.removeMessages(0);
        }
        // Returning false for any other axis set means the later scroll callbacks are not
        // delivered for that scroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public void handleStopNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton button, View view, int type) {
        super.onStopNestedScroll(coordinatorLayout, button, view, type);
        if (handler == null) {
            handler = new Handler();
        }

        // Each stop queues another show one second later; show does nothing if the button is
        // already visible by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.show(true);
            }
        }, 1000);

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        handleNestedScroll(coordinatorLayout, (FloatingActionButton) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return handleStartNestedScroll(coordinatorLayout, (FloatingActionButton) child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int type) {
        handleStopNestedScroll(coordinatorLayout, (FloatingActionButton) child, target, type);
    }

}
