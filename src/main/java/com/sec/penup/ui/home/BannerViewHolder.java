/*
 * Holds the banner pager binding, the banner list and the accessibility listeners. It switches the
 * banner between auto-scrolling and manual arrow buttons, depending on whether accessibility is
 * enabled.
 */
package com.sec.penup.ui.home;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.sec.penup.ui.widget.AutoScrollViewPager;

import java.util.ArrayList;

import app.databinding.PagerBinding;
import app.comment.list.ControllerListFragment;

/**
 * Holds the views of the banner.
 */
public final class BannerViewHolder extends HomeCardViewHolder {
    public PagerBinding binding;
    public ArrayList banners;
    public AccessibilityStateListener accessibilityListener;
    public AccessibilityManager accessibilityManager;
    public boolean accessibilityEnabled;
    public BannerPageChangeListener pageListener;

    public BannerViewHolder(View view, ControllerListFragment fragment) {
        super(view, fragment);
    }

    /**
     * With accessibility on and more than one banner, it shows the arrows and stops auto-scroll.
     * In any other case it hides the arrows and restarts auto-scroll after 5 seconds. The
     * parameter is unboxed, so it must not be null.
     */
    public final void updateAutoScroll(Boolean accessibilityEnabled) {
        if (accessibilityEnabled && this.banners.size() > 1) {
            this.binding.leftButton.setVisibility(View.VISIBLE);
            this.binding.rightButton.setVisibility(View.VISIBLE);
            AutoScrollViewPager pager = this.binding.pager;
            pager.autoScrollHandler.removeCallbacks(pager.autoScrollRunnable);
        } else {
            this.binding.leftButton.setVisibility(View.GONE);
            this.binding.rightButton.setVisibility(View.GONE);
            AutoScrollViewPager pager = this.binding.pager;
            // Removing the pending runnable first keeps only one auto-scroll pending at a time.
            pager.autoScrollHandler.removeCallbacks(pager.autoScrollRunnable);
            pager.autoScrollHandler.postDelayed(pager.autoScrollRunnable, 5000L);
        }
    }
}
