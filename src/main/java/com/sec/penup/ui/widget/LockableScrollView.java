/*
 * A ScrollView that reads its own touch stream as drags, taps and edge events. It snaps between
 * its children and reports events to an artwork or coloring-page listener, chosen by the type of
 * the hosting activity. onTouchEvent moves scrollState through a small state machine: DOWN sets
 * TOUCHING, a MOVE past touchSlop sets DRAGGING, and UP ends in IDLE after either snapping (after
 * a drag) or counting taps (after a plain touch). The tap fields are shared with a delayed
 * single-tap runnable and are reset by clearTouchState. Snapping and in-child flings run only
 * after enableSnap. With snapping on, an upward drag needs the listener for the host activity type
 * to be set, and, once the bottom is armed, the matching fragment too.
 */
package com.sec.penup.ui.widget;

import a.g.m.i;
import a.g.m.w;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkDetailFragment;
import com.sec.penup.ui.artwork.ArtworkStateListener;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.coloring.ColoringPageDetailPagerFragment;

public class LockableScrollView extends ScrollView {
    public final static String TAG = LockableScrollView.class.getCanonicalName();

    /**
     * The pointer whose coordinates MOVE follows; set on DOWN and moved to another pointer on
     * POINTER_UP.
     */
    private int activePointerId;
    private int touchSlop;
    private float lastTouchY;
    /**
     * Fractional part of the last dy, carried into the next MOVE so sub-pixel motion is not lost.
     * A dy of 12.9 leaves 0.9, and a dy of -2.7 leaves -0.7, because the int cast truncates toward
     * zero.
     */
    private float scrollRemainder;
    /**
     * Armed by a DOWN at scroll position 0, set from isAtBottom on each UP, and set by a fast
     * upward snap. An upward drag at the bottom calls onOverScrollBottom only while this is armed,
     * so the bottom must first be reached and released.
     */
    private boolean edgeReached = false;

    private float lastTouchX;
    /**
     * Reset to 0 on every DOWN and added to each event's Y; nothing in this class gives it another
     * value.
     */
    private int locationOffset;
    private Context context;
    private ArtworkDetailFragment artworkDetailFragment = null;
    private ColoringPageDetailPagerFragment coloringPageDetailPagerFragment = null;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private androidx.core.widget.d_2 edgeEffect;
    /**
     * Starts idle (4).
     */
    private int scrollState = 0x00000004;
    private int maxFlingVelocity;

    private static final int SCROLL_STATE_FLINGING = 0x00000000;
    private static final int SCROLL_STATE_DRAGGING = 0x00000001;
    private static final int SCROLL_STATE_AUTO_SETTLING = 0x00000002;
    private static final int SCROLL_STATE_TOUCHING = 0x00000003;
    private static final int SCROLL_STATE_IDLE = 0x00000004;
    /**
     * Off until enableSnap; it gates scrollToChild, the drag callbacks and the in-child fling.
     */
    private boolean snapEnabled = false;


    /**
     * Created on the constructing thread's Looper, where settleRunnable is posted.
     */
    private final Handler handler = new Handler();
    /**
     * Posted 500 ms after the UP of a first tap and reports a single tap. A second tap's UP
     * removes it, so a double tap is not also reported as a single tap.
     */
    private final Runnable settleRunnable = new Runnable() {
        public void run() {
            if (LockableScrollView.this.artworkStateListener != null && context instanceof ArtworkDetailActivity) {
                LockableScrollView.this.artworkStateListener.onSingleTap();
            } else if (LockableScrollView.this.coloringStateListener != null && context instanceof ColoringPageDetailActivity) {
                LockableScrollView.this.coloringStateListener.onSingleTap();
            }
            clearTouchState();
        }
    };

    public LockableScrollView(Context context) {
        super(context);
        this.context = context;

        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        edgeEffect = new androidx.core.widget.d_2(context);
    }

    /**
     * Builds the scroller, slop, fling limit and edge effect, as the other two constructors also
     * do.
     */
    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        edgeEffect = new androidx.core.widget.d_2(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        edgeEffect = new androidx.core.widget.d_2(context);
    }

    /**
     * Scroll to the child
     *
     * @param index child index
     */
    private void scrollToChild(int index, int fromBottom) {
        if (!snapEnabled)
            return;

        // Stops a snap from counting toward a tap or double tap.
        clearTouchState();

        final int destY;

        if (getChildAt(index).getHeight() > getMeasuredHeight()
                && fromBottom != 0) { // if view's height is bigger than screen size
            destY = getChildAt(index).getBottom() - getMeasuredHeight();
        } else {
            destY = getChildAt(index).getTop();
        }

        final int y = getScrollY();
        final int dy = destY - y;
        // Animates over 400 ms from the current scroll position.
        scroller.startScroll(0, y, 0, dy, 400);
        invalidate();
    }

    /**
     * tapStartTime is left as is, because every DOWN writes it again.
     */
    private void clearTouchState() {
        tapCount = 0;
        tapWindowTime = 0;
    }

    /**
     * True when the last child's bottom is less than touchSlop pixels below the visible bottom.
     * Example: bottom 5000, height 1200, scrollY 3790 and slop 16 give 10, which is below 16, so
     * true. Needs at least one child.
     */
    private boolean isAtBottom() {
        return getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY()) < touchSlop;
    }

    /**
     * One-way; nothing here turns snapping off again.
     */
    public void enableSnap() {
        snapEnabled = true;
    }

    /**
     * Snap to child
     *
     * @param index child index
     */
    public void snapToChild(int index) {
        scrollToChild(index, 0);
    }

    public void resetState() {
        clearTouchState();
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    /**
     * Uses exact equality, unlike isAtBottom's slop: onScrolling fires when the last child's top
     * sits at the scroll position, and onReachBottom when its bottom meets the visible bottom.
     * Each callback goes only to the listener that matches the activity type, and to none if
     * neither matches.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        final View view = getChildAt(getChildCount() - 1);

        if (view.getTop() == getScrollY()) {
            if (artworkStateListener != null && context instanceof ArtworkDetailActivity) {
                artworkStateListener.onScrolling();
            } else if (coloringStateListener != null && context instanceof ColoringPageDetailActivity) {
                coloringStateListener.onScrolling();
            }
        }
        if (view.getBottom() - (getHeight() + getScrollY()) == 0) {
            if (artworkStateListener != null && context instanceof ArtworkDetailActivity) {
                artworkStateListener.onReachBottom();
            } else if (coloringStateListener != null && context instanceof ColoringPageDetailActivity) {
                coloringStateListener.onReachBottom();
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Returns true so the view keeps getting the gesture. It returns false only when the tracked
     * pointer is missing, when horizontal travel wins, or when a DOWN finds no children.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Obtained lazily, then recycled and cleared on UP.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        int pointerIndex;

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) locationOffset = 0;

        ev.offsetLocation(0, (float) locationOffset);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A negative index drops this move and logs it.
                pointerIndex = i.a(ev, activePointerId);
                if (pointerIndex < 0) {
                    PLog.error(TAG, PLog.LogCategory.UI, "onInterceptTouchEvent could not find pointer with id " + activePointerId + " - did VerticalPager receive an inconsistent event stream?");
                    return false;
                }

                final float y = i.d(ev, pointerIndex);
                final float x = i.c(ev, pointerIndex);

                // lastTouchY advances only while dragging, so before the slop is crossed dy and dx
                // measure total travel since DOWN. Example: from 100 to 112.6 with remainder 0.3
                // gives dy 12.9.
                final float dy = y - lastTouchY + scrollRemainder;
                final float dx = x - lastTouchX;


                scrollRemainder = dy - (int) dy;

                if (Math.abs(dy) > touchSlop) {
                    scrollState = SCROLL_STATE_DRAGGING;
                }

                if (scrollState == SCROLL_STATE_DRAGGING) {
                    // Only a drag is handed to ScrollView, so only drags actually scroll the
                    // content.
                    super.onTouchEvent(ev);

                    // Positive when the finger moves up, which scrolls toward the bottom.
                    int deltaY = (int) (lastTouchY - y);

                    lastTouchY = y;

                    // An upward drag that is not at the bottom reports scrolling and disarms the
                    // edge. At the bottom with the edge armed, it also reports overscroll to the
                    // fragment.
                    if (snapEnabled && deltaY > 0) {
                        if (!isAtBottom()) {
                            if (context instanceof ArtworkDetailActivity) {
                                artworkStateListener.onScrolling();
                            } else if (context instanceof ColoringPageDetailActivity) {
                                coloringStateListener.onScrolling();
                            }
                            edgeReached = false;
                        } else if (edgeReached) {
                            if (context instanceof ArtworkDetailActivity) {
                                artworkStateListener.onScrolling();
                                artworkDetailFragment.onOverScrollBottom();
                            } else if (context instanceof ColoringPageDetailActivity) {
                                coloringStateListener.onScrolling();
                                coloringPageDetailPagerFragment.onOverScrollBottom();
                            }
                        }
                    }
                } else if (Math.abs(dx) > touchSlop) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }

                break;
            }
            case MotionEvent.ACTION_DOWN: {
                super.onTouchEvent(ev);

                if (getChildCount() == 0) {
                    return false;
                }

                // Ancestors are blocked from intercepting only when no scroll animation is
                // running.
                if (scroller.isFinished()) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                velocityTracker.clear();
                scroller.abortAnimation();
                lastTouchY = ev.getY();
                lastTouchX = ev.getX();
                activePointerId = i.b(ev, 0);
                scrollRemainder = 0.0f;

                if (scrollState != SCROLL_STATE_AUTO_SETTLING) {
                    scrollState = SCROLL_STATE_TOUCHING;
                }

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = ev.getY();

                tapStartTime = System.currentTimeMillis();

                // Counts presses toward a double tap until clearTouchState resets the count.
                tapCount++;

                // A DOWN while scrolled to the very top also arms edgeReached.
                if (!edgeReached && getScrollY() == 0) {
                    edgeReached = true;
                }


                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = ev.getActionIndex();
                // Moves tracking to a remaining pointer when the tracked pointer lifts.
                if (ev.getPointerId(pointerIndex) == activePointerId) {
                    // Switches to index 1 when pointer 0 lifts, otherwise to index 0.
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchY = ev.getY(newIndex);
                    lastTouchX = ev.getX(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                super.onTouchEvent(ev);

                // This is an assignment: edgeReached takes the result of isAtBottom, and
                // onReachBottom fires when it is true.
                if (edgeReached = isAtBottom()) {
                    if (artworkStateListener != null && context instanceof ArtworkDetailActivity) {
                        artworkStateListener.onReachBottom();
                    } else if (coloringStateListener != null && context instanceof ColoringPageDetailActivity) {
                        coloringStateListener.onReachBottom();
                    }
                }

                // Velocity is in pixels per 500 ms, capped at maxFlingVelocity. The ±1000
                // thresholds below are therefore 2000 px/s, and a negative value means the finger
                // moved up.
                velocityTracker.computeCurrentVelocity(500, maxFlingVelocity);
                final float yVelocity = w.a(velocityTracker, activePointerId);

                int oldScrollState = scrollState;

                // After a drag: at the top, snap to child 0; past the last child's end,
                // bottom-align the last child; otherwise look for the child that decides the snap.
                if (oldScrollState == SCROLL_STATE_DRAGGING) {
                    clearTouchState();

                    final int childCount = getChildCount();

                    // Past the last child's bottom the last child is snapped to.
                    if (getScrollY() == 0) {
                        snapToChild(0);
                    } else if (getScrollY() <= getChildAt(childCount - 1).getBottom() - getMeasuredHeight()) {
                        for (int i = 0; i < childCount; ++i) {
                            final View child = getChildAt(i);

                            // The fling is clamped to this child's span, so momentum cannot carry
                            // past it. Velocity is negated because an upward finger (negative)
                            // scrolls down (positive).
                            if (child.getTop() < getScrollY() && child.getBottom() > getScrollY() + getMeasuredHeight()) { // child larger than the viewport
                                if (snapEnabled) {
                                    scroller.fling(getScrollX(), getScrollY()  , 0, -(int) yVelocity,
                                            0, 0, child.getTop(), child.getBottom() - getHeight());
                                    // clear touch state
                                    clearTouchState();
                                    invalidate();
                                }
                                break;
                            } else if (child.getBottom() > getScrollY() && child.getBottom() < getScrollY() + getHeight()) { // child bottom within the viewport
                                if (yVelocity < -1000.0) {
                                    edgeReached = true;
                                    snapToChild(i + 1);
                                } else if (yVelocity > 1000.0) {
                                    scrollToChild(i, 0x00000001);
                                }

                                // clear touch state
                                clearTouchState();
                                break;
                            }
                        }
                    } else {
                        scrollToChild(childCount - 1, 0x00000001);
                    }
                }

                velocityTracker.recycle();
                velocityTracker = null;

                // Every UP ends idle; only a press that never became a drag counts toward taps.
                scrollState = SCROLL_STATE_IDLE;
                if (oldScrollState == SCROLL_STATE_IDLE
                        || oldScrollState == SCROLL_STATE_DRAGGING
                        || oldScrollState == SCROLL_STATE_AUTO_SETTLING) {

                } else if (oldScrollState == SCROLL_STATE_TOUCHING) {
                    final long currentTime = System.currentTimeMillis();
                    final long tapTimeDiff = currentTime - tapStartTime;
                    // Sums how long each press was held, not the gap between presses. Example: 120
                    // ms plus 150 ms is 270, which is within 500, so it is a double tap.
                    tapWindowTime += tapTimeDiff;

                    // On a second tap the pending single tap is cancelled and the tap state
                    // cleared, whether or not the double tap is reported. Any other count
                    // schedules a single tap.
                    if (tapCount == 2) {
                        if (tapWindowTime <= 500L) {
                            if (artworkStateListener != null && context instanceof ArtworkDetailActivity) {
                                artworkStateListener.onDoubleTap();
                            } else if (coloringStateListener != null && context instanceof ColoringPageDetailActivity) {
                                coloringStateListener.onDoubleTap();
                            }
                        }

                        clearTouchState();
                        handler.removeCallbacks(settleRunnable);
                    } else {
                        handler.postDelayed(settleRunnable, 500L);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                // Cancel leaves the state at FLINGING, not idle.
                scrollState = SCROLL_STATE_FLINGING;
                if (edgeEffect != null) {
                    edgeEffect.a();
                }
                break;
        }

        // Added after the offset is applied; on UP the tracker is already null, so that event is
        // skipped.
        if (velocityTracker != null) velocityTracker.addMovement(ev);

        return true;
    }

    public void setArtworkDetailFragment(ArtworkDetailFragment artworkDetailFragment) {
        this.artworkDetailFragment = artworkDetailFragment;
    }

    public void setColoringPageDetailPagerFragment(ColoringPageDetailPagerFragment coloringPageDetailPagerFragment) {
        this.coloringPageDetailPagerFragment = coloringPageDetailPagerFragment;
    }

    public void setOnArtworkStateChangeListener(ArtworkStateListener listener) {
        artworkStateListener = listener;
    }

    public void setOnColoringPageStateChangeListener(ArtworkStateListener listener) {
        coloringStateListener = listener;
    }

    /**
     * Which listener gets called depends on whether the context is an ArtworkDetailActivity or a
     * ColoringPageDetailActivity.
     */
    private ArtworkStateListener artworkStateListener;
    private ArtworkStateListener coloringStateListener;

    /**
     * Package-private tap state, shared by onTouchEvent, settleRunnable and clearTouchState.
     */
    long tapStartTime;
    long tapWindowTime;
    int tapCount = 0;
}
