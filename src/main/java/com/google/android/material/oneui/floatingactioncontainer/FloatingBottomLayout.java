package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar that floats over a scrolling list or scroll view, written from its callers (its
 * source is not in the tree). It lays its children out as a FrameLayout and keeps the state the
 * callers set: the scroll view it follows, the window's bottom inset and the views behind it. The
 * blur of what lies behind it is not drawn.
 */
public class FloatingBottomLayout extends FrameLayout {
    private boolean showingFloatingItemBackground;
    private View scrollView;
    private int windowBottomInset;
    private boolean scrollTransitionEnabled = true;
    private final List<View> blurInvalidateTargetViews = new ArrayList<>();
    private Object floatingSlotProvider;
    private boolean fadingOut;

    public FloatingBottomLayout(Context context) {
        super(context);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShowingFloatingItemBackground() {
        return showingFloatingItemBackground;
    }

    /**
     * Whether the bar hides and shows with the list's scroll, as FloatingToolbarLayout does.
     */
    public void enableScrollTransition(boolean enabled, boolean animate) {
        scrollTransitionEnabled = enabled;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        scrollView = recyclerView;
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        scrollView = nestedScrollView;
    }

    /**
     * The NestedScrollView the bar follows, or null while it follows a list or nothing.
     */
    public NestedScrollView getNestedScrollView() {
        return scrollView instanceof NestedScrollView ? (NestedScrollView) scrollView : null;
    }

    public void setWindowInsetBottom(int inset) {
        windowBottomInset = inset;
    }

    /**
     * The same bottom inset under the name FloatingToolbarLayout gives it.
     */
    public void setWindowBottomInset(int inset) {
        setWindowInsetBottom(inset);
    }

    public void addBlurInvalidateTargetViews(List<? extends View> views) {
        blurInvalidateTargetViews.addAll(views);
    }

    public void applyBlurInfo(Context context) {
    }

    public void invalidateBlurTargetView() {
        invalidate();
    }

    /**
     * The floating background's shadow; the layout draws its background itself, so its own
     * elevation.
     */
    public void setElevationForFloatingBackground(float elevation) {
        setElevation(elevation);
    }

    public void startFloatingItemBackgroundRectAnimation() {
        showingFloatingItemBackground = true;
    }

    /**
     * Shows or hides the bar; with animate it fades in or out. force applies it even when the bar
     * already has that visibility.
     */
    public void setLayoutVisibility(boolean visible, boolean animate, boolean force) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (!force && getVisibility() == visibility && !fadingOut) {
            return;
        }
        animate().cancel();
        fadingOut = false;
        if (!animate) {
            setAlpha(1.0f);
            setVisibility(visibility);
        } else if (visible) {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1.0f).start();
        } else {
            fadingOut = true;
            animate().alpha(0.0f).withEndAction(() -> {
                fadingOut = false;
                setVisibility(View.GONE);
                setAlpha(1.0f);
            }).start();
        }
    }

    /**
     * The items the bar floats (its capsule slots) are laid out again.
     */
    public void invalidateFloatingCapsuleSlots() {
        requestLayout();
        invalidate();
    }

    /**
     * Who supplies the items the bar floats (a navigation bar's tabs, for example).
     */
    public void setFloatingSlotProvider(Object provider) {
        floatingSlotProvider = provider;
    }
}
