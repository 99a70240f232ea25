/*
 * Sets up a ViewPager with the parts it needs for automatic paging. These are a Handler for
 * posting work, a runnable bound to this pager, and a 500 ms accelerating ValueAnimator with
 * listeners that also hold this pager. The current page starts at 0 and the scroll state at
 * SCROLL_IDLE.
 */
package com.sec.penup.ui.widget;

import app.dialogs.DispatchRunnable;

import app.listener.AnimationCallbacks;

import app.listener.AnimationUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    public static final int SCROLL_IDLE = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so posted
     * work runs on that thread.
     */
    public final Handler handler = new Handler();
    public final DispatchRunnable autoScrollRunnable = new DispatchRunnable(this, 5);
    public final ValueAnimator animator = new ValueAnimator();

    public int currentPage;
    public int scrollState;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Accelerating interpolation over 500 ms; the listeners added next receive this animator's
        // events and frames.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500L);
        animator.addListener(new AnimationCallbacks(this, 0));
        animator.addUpdateListener(new AnimationUpdateListener(this, 0));
        currentPage = 0;
        setScrollState(AutoScrollViewPager.SCROLL_IDLE);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }
}
