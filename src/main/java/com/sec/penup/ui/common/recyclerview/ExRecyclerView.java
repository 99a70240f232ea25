/*
 * A RecyclerView whose layout manager is picked by name from the exLayoutManager attribute, with
 * helpers that read visible positions and orientation from whichever of the three Ex managers is
 * installed. It draws and hit-tests its own go-to-top button: draw paints it over the list, and
 * dispatchTouchEvent claims taps on it before any child sees them, with goToTopPressed carried
 * across one gesture. For list managers, scrollToPosition pages forward so that a later target
 * lands near the top. Touch interception can be switched off through interceptTouchEnabled.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import com.sec.penup.R;
import app.view.ViewUtils;

public class ExRecyclerView extends RecyclerView {
    /**
     * Read on every intercept check; when false, the list never intercepts, so children keep whole
     * gestures.
     */
    public final AtomicBoolean interceptTouchEnabled;
    public int topOffset;
    public int bottomOffset;
    public AppBarLayout appBarLayout;
    public RecyclerView.LayoutManager customLayoutManager;
    public boolean ignoreScrollBarOffset;
    public boolean goToTopEnabled;
    public int goToTopBottomPadding;
    private final Paint goToTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by a DOWN inside the button and held until UP or CANCEL, so the rest of that gesture is
     * consumed here.
     */
    private boolean goToTopPressed;
    private SeslOnGoToTopClickListener goToTopClickListener;
    private boolean topFadingEdgeHidden;

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.interceptTouchEnabled = new AtomicBoolean(true);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.exLayoutManager});
        // Index 0 holds the name of the layout manager to install.
        String string = obtainStyledAttributes.getString(0);
        if (!TextUtils.isEmpty(string)) {
            // 65535 is the largest char value and matches no case below, so an unknown name
            // installs nothing.
            char c = 65535;
            switch (string) {
                case "ExListRecyclerLayoutManager":
                    c = 0;
                    break;
                case "ExGridRecyclerLayoutManager":
                    c = 1;
                    break;
                case "ExStaggeredGridRecyclerLayoutManager":
                    c = 2;
                    break;
            }
            switch (c) {
                case 0:
                    this.customLayoutManager = new ExListLayoutManager();
                    break;
                case 1:
                    this.customLayoutManager = new ExGridLayoutManager();
                    break;
                case 2:
                    this.customLayoutManager = new ExStaggeredGridLayoutManager();
                    break;
            }
        }
        // When the attribute is empty or unknown, customLayoutManager is still null here, and the
        // list starts with no layout manager.
        setLayoutManager(this.customLayoutManager);
        // The TypedArray is given back once the string has been read.
        obtainStyledAttributes.recycle();
    }

    public AppBarLayout getAppBarLayout() {
        return this.appBarLayout;
    }

    public int getFirstVisiblePosition() {
        // Returns -1 when nothing is laid out, and 0 for a layout manager other than the three Ex
        // types.
        if (getChildCount() == 0) {
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof ExStaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (ExStaggeredGridLayoutManager) layoutManager;
            // In RTL layouts the position is read from the last span.
            return manager.findFirstVisibleItemPositions(null)[ViewUtils.INSTANCE.isRtlLocale() ? manager.getSpanCount() - 1 : 0];
        } else if (layoutManager instanceof ExGridLayoutManager) {
            return ((ExGridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof ExListLayoutManager) {
            return ((ExListLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return 0;
    }

    public int getLastVisiblePosition() {
        if (getChildCount() == 0) {
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof ExStaggeredGridLayoutManager) {
            // Always reads the first span, even in RTL layouts, unlike getFirstVisiblePosition.
            return ((ExStaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof ExGridLayoutManager) {
            return ((ExGridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof ExListLayoutManager) {
            return ((ExListLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return 0;
    }

    public int getOrientation() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof ExStaggeredGridLayoutManager) {
            return ((ExStaggeredGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof ExGridLayoutManager) {
            return ((ExGridLayoutManager) layoutManager).getOrientation();
        } else if (layoutManager instanceof ExListLayoutManager) {
            return ((ExListLayoutManager) layoutManager).getOrientation();
        }
        // 0 equals RecyclerView.HORIZONTAL, so any other layout manager reports horizontal.
        return 0;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // The flag is checked first, so when it is false the superclass intercept logic does not
        // run at all.
        return this.interceptTouchEnabled.get() && super.onInterceptTouchEvent(e);
    }

    @Override
    public final void scrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Only ExListLayoutManager gets the paging below; grid and staggered lists scroll plainly.
        if (!(layoutManager instanceof ExListLayoutManager)) {
            super.scrollToPosition(position);
        } else if (getFirstVisiblePosition() == position) {
        } else {
            // A target at or above the first visible row needs no paging and is handed to the
            // plain scroll.
            if (position <= getFirstVisiblePosition()) {
                super.scrollToPosition(position);
            } else if (getAdapter() == null) {
            } else {
                // Scroll forward by one page so the target lands at the top.
                int lastVisiblePosition = (getLastVisiblePosition() - getFirstVisiblePosition()) + 1;
                int itemCount = getAdapter().getItemCount();
                // Example: first 10 and last 14 give a page of 5, so position 20 targets 24. With
                // only 22 items, the target is clamped to 21, the last item.
                int i = (position + lastVisiblePosition) - 1;
                if (itemCount <= i) {
                    super.scrollToPosition(itemCount - 1);
                } else {
                    super.scrollToPosition(i);
                }
            }
        }
    }

    // The maker's RecyclerView moved its scroll bar by these offsets; the served androidx
    // RecyclerView has no such scroll bar, so the offsets are only kept here.
    public final void seslSetScrollBarBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public final void seslSetScrollBarTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * The maker's RecyclerView shows a round go-to-top button once the list has scrolled away
     * from its top; tapping it scrolls back to the first item. The served RecyclerView has none,
     * so this list draws and handles it.
     */
    public final void seslSetGoToTopEnabled(boolean enabled) {
        this.goToTopEnabled = enabled;
        // invalidate makes draw run again, so the button appears or disappears at once.
        invalidate();
    }

    /** Told of a tap on the go-to-top button; true means it moved the list itself. */
    public interface SeslOnGoToTopClickListener {
        boolean onGoToTopClick(RecyclerView recyclerView);
    }

    /** A null listener leaves the plain scroll to the first item. */
    public final void seslSetOnGoToTopClickListener(SeslOnGoToTopClickListener listener) {
        this.goToTopClickListener = listener;
    }

    /** Lifts the go-to-top button by this many pixels above the list's bottom edge. */
    public final void seslSetGoToTopBottomPadding(int bottomPadding) {
        this.goToTopBottomPadding = bottomPadding;
        invalidate();
    }

    /** The go-to-top button's bottom padding before any seslSetGoToTopBottomPadding: none. */
    public final int seslGetGoToTopDefaultBottomPadding() {
        return 0;
    }

    /** Hides (or shows again) the fading edge at the list's top. */
    public final void seslHideTopFadingEdge(boolean hide) {
        // Redraws only when the value changes; getTopFadingEdgeStrength then reports 0 while the
        // edge is hidden.
        if (this.topFadingEdgeHidden != hide) {
            this.topFadingEdgeHidden = hide;
            invalidate();
        }
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return topFadingEdgeHidden ? 0f : super.getTopFadingEdgeStrength();
    }

    /**
     * The button shows only while it is enabled and the list can still scroll up, that is, while
     * the list is not at its top.
     */
    private boolean isGoToTopShown() {
        return goToTopEnabled && canScrollVertically(-1);
    }

    private float goToTopRadius() {
        // 24 dp in pixels; at density 3 that is 72.
        return 24 * getResources().getDisplayMetrics().density;
    }

    private float goToTopCenterY() {
        // The circle's bottom sits one radius above the padding. Example: height 2000, padding 0
        // and radius 72 give a center at 1856 and a circle spanning 1784 to 1928.
        return getHeight() - goToTopBottomPadding - 2 * goToTopRadius();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw so the button lies over the items.
        super.draw(canvas);
        if (!isGoToTopShown()) {
            return;
        }
        float radius = goToTopRadius();
        float cx = getWidth() / 2f;
        float cy = goToTopCenterY();
        // A mostly opaque white disc comes first, then a dark upward chevron of two strokes, each
        // one eighth of the radius wide; at radius 72 the chevron is 48 pixels wide and 24 tall.
        goToTopPaint.setStyle(Paint.Style.FILL);
        goToTopPaint.setColor(0xE6FFFFFF);
        canvas.drawCircle(cx, cy, radius, goToTopPaint);
        goToTopPaint.setStyle(Paint.Style.STROKE);
        goToTopPaint.setStrokeWidth(radius / 8);
        goToTopPaint.setColor(0xFF505050);
        canvas.drawLine(cx - radius / 3, cy + radius / 6, cx, cy - radius / 6, goToTopPaint);
        canvas.drawLine(cx, cy - radius / 6, cx + radius / 3, cy + radius / 6, goToTopPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Also entered while pressed, so a gesture that began on the button is still claimed if
        // the list reaches its top and the button hides.
        if (isGoToTopShown() || goToTopPressed) {
            float radius = goToTopRadius();
            float dx = e.getX() - getWidth() / 2f;
            float dy = e.getY() - goToTopCenterY();
            // Hit test by squared distance from the center. Example: with radius 72, a touch 50
            // right and 50 below gives 5000, which is within 5184, so it counts.
            boolean inside = dx * dx + dy * dy <= radius * radius;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (inside) {
                        goToTopPressed = true;
                        // Returning true without calling super keeps the DOWN from the children
                        // and from scrolling, so a press on the button never starts a drag.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (goToTopPressed) {
                        goToTopPressed = false;
                        // The tap fires only if the finger lifts inside the circle; a listener
                        // returning true replaces the default stopScroll and scroll to position 0.
                        if (inside && (goToTopClickListener == null || !goToTopClickListener.onGoToTopClick(this))) {
                            stopScroll();
                            scrollToPosition(0);
                        }
                        // The UP is consumed whether or not it ended inside.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The CANCEL still falls through to super.dispatchTouchEvent so the list can
                    // reset its own gesture state.
                    goToTopPressed = false;
                    break;
                default:
                    // Moves and other actions during a press are swallowed, so the list does not
                    // scroll under the finger.
                    if (goToTopPressed) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setIgnoreScrollBarOffset(boolean ignoreScrollBarOffset) {
        if (this.ignoreScrollBarOffset == ignoreScrollBarOffset) {
            return;
        }
        this.ignoreScrollBarOffset = ignoreScrollBarOffset;
        seslSetScrollBarTopOffset(this.topOffset);
        seslSetScrollBarBottomOffset(this.bottomOffset);
    }

    public void setPaddingBottom(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
        // Turning off clip-to-padding lets items scroll into the padded area instead of being cut
        // at its edge.
        setClipToPadding(false);
    }

    public void setPaddingHorizontal(int padding) {
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setClipToPadding(false);
    }

    public void setPaddingTop(int padding) {
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
        setClipToPadding(false);
    }
}
