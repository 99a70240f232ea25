/*
 * Drag callback that lets only the layout's content view be dragged vertically, between the top
 * padding and the lower limit, and writes each new position back into the layout. On release the
 * view settles at one of the two ends. When the helper goes idle it either closes the tabs
 * (content at the lower end) or shows the current tab. wasDragging tells an idle state after a
 * user drag apart from one after a programmatic slide.
 */
package com.sec.penup.ui.artwork.social;

import android.view.View;
import androidx.customview.widget.ViewDragHelper;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SlidingDragCallback extends ViewDragHelper.Callback {

    public boolean wasDragging;
    public final SlidingLayout layout;

    public SlidingDragCallback(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // The lower limit is recomputed on every call because the height can change. For example,
        // height 1000 and content 200 give 800, so a drag to 900 stops at 800.
        layout.maxTop = layout.getHeight() - layout.contentView.getMeasuredHeight();
        return Math.min(Math.max(top, layout.getPaddingTop()), layout.maxTop);
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        return layout.slideRange;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        layout.maxTop = layout.getHeight() - layout.contentView.getMeasuredHeight();
        AtomicBoolean atomicBoolean = layout.isAnimating;
        // ViewDragHelper states are 0 idle, 1 dragging and 2 settling. A settle that starts from
        // the lower end notifies the synchronizer, marks the layout as animating, selects the
        // current tab and shows the middle dividers.
        if (state != 0) {
            if (state != 1) {
                if (state == 2 && layout.isOpen) {
                    SocialSynchronizer synchronizer = SlidingLayout.synchronizer;
                    if (synchronizer != null) {
                        synchronizer.onSettle();
                    }
                    atomicBoolean.set(true);
                    layout.updateTabStatus();
                    ((LinearLayout) layout.contentView).setShowDividers(2);
                    layout.isOpen = false;
                }
            } else {
                wasDragging = true;
            }
        } else if (!wasDragging) {
            if (layout.isOpen) {
                layout.closeTabs();
            } else {
                atomicBoolean.set(false);
                layout.tabManager.showTab();
            }
        } else {
            if (layout.isOpen) {
                layout.closeTabs();
            }
            wasDragging = false;
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.slideOffset = top;
        // For example, top 400 with slideRange 800 gives progress 0.5 and isOpen false; only a top
        // at or beyond the range counts as the lower end.
        layout.slideProgress = (float) top / layout.slideRange;
        layout.isOpen = top >= layout.slideRange;
        layout.layoutChildren();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int paddingTop = layout.getPaddingTop();
        // Settle at the lower position on a downward fling or when dragged past 10% of the range
        if (yvel > 0 || (yvel == 0 && layout.slideProgress > 0.1f)) {
            paddingTop += layout.slideRange;
        }
        // An upward fling always settles at the top. For example, with range 800, a release at top
        // 100 with no velocity gives progress 0.125, so the view settles at paddingTop + 800.
        int left = releasedChild.getLeft();
        layout.dragHelper.settleCapturedViewAt(left, paddingTop);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // Only the content view can be captured; the other children move only because
        // layoutChildren stacks them below it.
        return child.equals(layout.contentView);
    }
}
