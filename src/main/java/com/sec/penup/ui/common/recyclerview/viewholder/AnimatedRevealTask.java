/*
 * Runs after a comment item has been set back to its earlier height. It animates an int from that
 * height to a target over 400 ms, with update and end listeners built on the holder. At the same
 * time it fades in the hidden replies in a range of repliesContainer. ScrollOffsetPreDrawListener
 * builds it and posts it to the item view.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.SwitchAnimatorUpdateListener;

public final class AnimatedRevealTask implements Runnable {
    public final int startValue;
    public final int anchorTop;
    public final int anchorLimit;
    public final int expandedValue;
    public final int collapsedValue;
    public final int childCount;
    public final int firstIndex;
    public final CommentViewHolder holder;

    public AnimatedRevealTask(
            int startValue,
            int anchorTop,
            int anchorLimit,
            int expandedValue,
            int collapsedValue,
            int childCount,
            int firstIndex,
            CommentViewHolder holder
    ) {
        this.startValue = startValue;
        this.anchorTop = anchorTop;
        this.anchorLimit = anchorLimit;
        this.expandedValue = expandedValue;
        this.collapsedValue = collapsedValue;
        this.childCount = childCount;
        this.firstIndex = firstIndex;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int endValue;
        // When anchorTop is below anchorLimit, only part of the growth fits, so the end is
        // expandedValue; otherwise it is collapsedValue. As built by ScrollOffsetPreDrawListener
        // with start 500 and limit 400, a delta of 200 ends at 700, while a delta of 400 ends at
        // 900, the full new height.
        if (anchorTop < anchorLimit) {
            endValue = expandedValue;
        } else {
            endValue = collapsedValue;
        }

        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);

        long duration = 400L;
        animator.setDuration(duration);

        float f1 = 0.22f;
        float f2 = 0.25f;
        float f3 = 0.0f;
        float f4 = 1.0f;
        // A cubic curve with control points (0.22, 0.25) and (0, 1): the value rises quickly and
        // eases into its end.
        PathInterpolator pathInterpolator = new PathInterpolator(f1, f2, f3, f4);
        animator.setInterpolator(pathInterpolator);

        CommentViewHolder holder = this.holder;
        SwitchAnimatorUpdateListener updateListener = new SwitchAnimatorUpdateListener(holder, 21);
        animator.addUpdateListener(updateListener);

        androidx.appcompat.widget.IndexedAnimatorListenerAdapter animatorListener = new androidx.appcompat.widget.IndexedAnimatorListenerAdapter(holder, 9);
        animator.addListener(animatorListener);

        animator.start();

        // Fade in the replies that are still hidden.
        int childCount = this.childCount;
        for (int i = 0; i < childCount; i += 1) {
            int index = firstIndex + i;
            ViewGroup holder1 = holder.repliesContainer;
            int count = holder1.getChildCount();
            // Indices past the container's current children are skipped.
            if (index < count) {
                View view = holder.repliesContainer.getChildAt(index);
                float alpha = view.getAlpha();
                float f = 0;

                // Only fully transparent replies fade; those that ScrollOffsetPreDrawListener
                // already set to 1 are left as they are.
                if (alpha == f) {
                    ViewPropertyAnimator animate = view.animate();
                    animate.alpha(1.0f);

                    final long delay = (long) 200;
                    // A 200 ms linear fade that runs alongside the 400 ms height animation.
                    animate.setDuration(delay);

                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    animate.setInterpolator(linearInterpolator);

                    animate.start();
                }
            }
        }
    }
}
