/*
 * Runs once, on the pre-draw after a comment item has grown. It measures the growth past offset,
 * works out how much of it fits in the parent list, and shows at once the new replies that lie
 * beyond that part. It then sets the item back to offset, cancels this frame and posts an
 * AnimatedRevealTask to animate the height.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollOffsetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CommentViewHolder holder;
    public final int offset;
    public final int count;
    public final int firstIndex;

    public ScrollOffsetPreDrawListener(
            CommentViewHolder holder,
            int offset,
            int count,
            int firstIndex
    ) {
        this.holder = holder;
        this.offset = offset;
        this.count = count;
        this.firstIndex = firstIndex;
    }

    @Override
    public final boolean onPreDraw() {
        View itemView = holder.itemView;
        ViewGroup repliesContainer = holder.repliesContainer;

        ViewTreeObserver observer = itemView.getViewTreeObserver();
        // Removed first, so later frames draw normally and this runs only once.
        observer.removeOnPreDrawListener(this);

        int itemHeight = holder.itemView.getHeight();
        int offset = this.offset;
        int maximumScrollDelta = itemHeight - offset;

        // With no growth, the frame draws as laid out and nothing animates.
        if (maximumScrollDelta <= 0) {
            return true;
        }

        int bottom;
        int itemTop;

        ViewParent parent = holder.itemView.getParent();
        ViewGroup parentViewGroup = parent instanceof RecyclerView ? (RecyclerView) parent : null;

        if (parentViewGroup != null) {
            bottom = parentViewGroup.getBottom();
        } else {
            // Outside a RecyclerView, the space below is treated as unlimited.
            bottom = Integer.MAX_VALUE;
        }

        itemTop = holder.itemView.getTop();

        // Space left below the previous height inside the parent list.
        int availableSpace = bottom - itemTop - offset;
        if (availableSpace < 0) {
            availableSpace = 0;
        }

        // Example: height 900 and offset 500 give a growth of 400; bottom 1500 and top 800 leave
        // 200, so scrollDelta is 200 and scrollReference is 1500.
        int scrollDelta = Math.min(maximumScrollDelta, availableSpace);

        int i = 0;
        int count = this.count;
        int scrollReference = itemTop + offset + scrollDelta;

        // Replies below the visible area are shown at once without fading.
        ViewGroup container = holder.repliesContainer;
        for (; i < count; i += 1) {
            int index = firstIndex + i;
            int childCount = container.getChildCount();

            if (index < childCount) {
                View child = container.getChildAt(index);
                int childBottom = child.getBottom();

                if (childBottom > scrollReference) {
                    child.setAlpha(1.0f);
                }
            }
        }

        ViewGroup.LayoutParams layoutParams;
        layoutParams = holder.itemView.getLayoutParams();
        // The item is pinned to its earlier height before the animation starts.
        layoutParams.height = offset;

        itemView.requestLayout();

        Runnable runnable = new AnimatedRevealTask(
                offset, scrollDelta, maximumScrollDelta, offset + scrollDelta, itemHeight, count, firstIndex, holder);
        itemView.post(runnable);
        // Returning false cancels this draw, so the grown layout never reaches the screen.
        return false;
    }
}
