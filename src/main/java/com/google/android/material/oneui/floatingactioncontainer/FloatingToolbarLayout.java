package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The toolbar that floats over the bottom of a scrolling list, written from its callers (its
 * source is not in the tree). It lays its children out as a FrameLayout and keeps the state the
 * callers set and read: whether the floating item background shows, the scroll view it follows
 * and the window's bottom inset. The blur of what lies behind it is not drawn.
 */
public class FloatingToolbarLayout extends FrameLayout {
    private boolean showingFloatingItemBackground;
    private boolean scrollTransitionEnabled = true;
    private View scrollView;
    private int windowBottomInset;

    public FloatingToolbarLayout(Context context) {
        super(context);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showFloatingItemBackground(boolean show) {
        showingFloatingItemBackground = show;
    }

    public boolean isShowingFloatingItemBackground() {
        return showingFloatingItemBackground;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        scrollView = recyclerView;
    }

    /**
     * The toolbar follows a NestedScrollView as setRecyclerView follows a list.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        scrollView = nestedScrollView;
    }

    public void enableScrollTransition(boolean enabled, boolean animate) {
        scrollTransitionEnabled = enabled;
    }

    public void enableToolbarItemBackgroundTransition(boolean enabled) {
        scrollTransitionEnabled = enabled;
    }

    public void disableAutoGoToTopOffsetMove() {
    }

    public void setWindowBottomInset(int inset) {
        windowBottomInset = inset;
    }

    public void applyBlurInfo(Context context) {
    }

    public void invalidateBlurTargetView() {
        invalidate();
    }

}
