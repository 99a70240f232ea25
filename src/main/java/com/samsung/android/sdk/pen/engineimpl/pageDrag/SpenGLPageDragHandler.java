/*
 * Turns horizontal touch drags on a page canvas into a side-by-side page swipe. It keeps the
 * geometry of the current, previous and next page. On each move calculateRect rebuilds the source
 * and destination rectangles of a left and a right screenshot, which the Listener draws.
 * setCanvasInfo and setScreenResolution must run before setPageDoc, because page ratios, edges and
 * the centring of neighbouring pages are derived from them. On release getDirection picks the
 * outcome and startAnimator replays calculateRect frame by frame until the Listener gets
 * onFinished and onFinish.
 */
package com.samsung.android.sdk.pen.engineimpl.pageDrag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenGLPageDragHandler {
    /**
     * Geometry of the current page and its two neighbours; a neighbour whose pageDoc is null is
     * treated as absent, which blocks dragging toward it.
     */
    private PageInfo mPageInfo = null;
    private PageInfo mNextPageInfo = null;
    private PageInfo mPrevPageInfo = null;
    /**
     * Rectangles rebuilt in place by calculateRect; the same Rect objects are handed to the
     * Listener on every draw.
     */
    private Screenshot mLeftScreen = null;
    private Screenshot mRightScreen = null;
    /**
     * Anchor x of the drag. calculateRect moves it to the finger when no neighbour exists in the
     * drag direction, and startAnimator(int) sets it to 0 or to the right edge of the canvas.
     */
    private float mDownX;
    /**
     * Offset of the last touch or animation frame from mDownX; getDirection reads it in finish,
     * and ACTION_DOWN uses it to re-anchor while an animation runs.
     */
    private float mDx = 0;
    /**
     * Total absolute horizontal travel since ACTION_DOWN, so it never decreases during a gesture;
     * it is compared with PAGE_TURN_TAP_THRESHOLD to detect taps.
     */
    private float mMoveSumX = 0;
    private float mPrevX;

    /**
     * mWorking spans from ACTION_DOWN to the end of the release or animation. mForceWorking is set
     * only by startAnimator(int) and makes onTouch and finish ignore input until that animation
     * ends.
     */
    private boolean mWorking = false;
    private boolean mTap = false;
    /**
     * Set by getDirection: true when the release should be animated rather than applied at once.
     */
    private boolean mNeedAnimation;
    private boolean mAnimating = false;
    private boolean mForceWorking = false;
    private ValueAnimator mAnimator = null;
    private int mCanvasWidth;
    private int mCanvasHeight;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mDraggingDirection;

    private static final String TAG = "SpenGLPageDragHandler";
    /**
     * Durations are in milliseconds, as ValueAnimator.setDuration expects; the thresholds are in
     * the same units as MotionEvent x.
     */
    private static final int PAGE_ADD_ANIMATION_DURATION = 300;
    private static final int PAGE_TURN_ANIMATION_DURATION = 200;
    private static final float PAGE_TURN_ANIMATION_THRESHOLD = 50.f;
    private static final float PAGE_TURN_TAP_THRESHOLD = 50.f;
    private static final float EPSILON = 0.0000001f;

    /**
     * LEFT reveals the previous page (the finger moves right, dx > 0); RIGHT reveals the next
     * page.
     */
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;

    public static final int PAGE_DRAGGING_NONE = 0;
    public static final int PAGE_DRAGGING_LEFT = 1;
    public static final int PAGE_DRAGGING_RIGHT = 2;

    private Listener mListener = null;

    /**
     * width and height are in page units; ratio scales page units to canvas pixels; startX..endX
     * and startY..endY is the page's on-screen area; panY is its vertical scroll.
     */
    private static class PageInfo {
        SpenPageDoc pageDoc;
        public int width;
        public int height;
        public float ratio;
        public int startX;
        public int endX;
        public int startY;
        public int endY;
        public float panY;

        public void clean() {
            pageDoc = null;
            width = 0;
            height = 0;
            ratio = 1.f;
            startX = 0;
            endX = 0;
            startY = 0;
            endY = 0;
            panY = 0.f;
        }
    }

    /**
     * src selects a region of a page in page units; dst is where that region is drawn on screen.
     */
    private static class Screenshot {
        public Rect src = null;
        public Rect dst = null;

        public Screenshot() {
            src = new Rect();
            dst = new Rect();
        }

        public void clean() {
            src.setEmpty();
            dst.setEmpty();
        }
    }

    /**
     * onDrawAnimation gets isDragging true only from ACTION_MOVE; onRelease announces the chosen
     * direction before onFinish reports the final direction and pan.
     */
    public interface Listener {
        void onDrawAnimation(Rect leftSrc, Rect leftDst, Rect rightSrc, Rect rightDst,
                             Rect screenSize, int direction, boolean isDragging);
        void onDrag();
        void onRelease(int direction);
        void onUpdate();
        void onFinish(int direction, float panY);
        void onFinished();
    }

    /**
     * All holders are created once here; close nulls them without re-creating them, so the handler
     * is not usable after close.
     */
    public SpenGLPageDragHandler(Listener listener) {
        mListener = listener;
        mPageInfo = new PageInfo();
        mPrevPageInfo = new PageInfo();
        mNextPageInfo = new PageInfo();

        mLeftScreen = new Screenshot();
        mRightScreen = new Screenshot();
    }

    /**
     * Builds both screenshots for a finger at x. Worked example: canvas width 1000, startX 0,
     * ratio 2 for all pages, mDownX 300, x 500. Then dx is 200, the direction is LEFT and
     * firstPageDx is 100. The left src is the last 100 page units of the previous page, drawn at
     * 0..200. The right src is the first width-100 units of the current page, drawn at 200..1000.
     */
    private void calculateRect(float x) {
        int transitionDir;

        // Clamping to one canvas width keeps the cropped widths within a page.
        float dx = x - mDownX;

        if (dx < -mCanvasWidth) {
            dx = -mCanvasWidth;
        } else if (dx > mCanvasWidth) {
            dx = mCanvasWidth;
        }

        // The dx == 0 case arises from calculateRect(mDownX). An anchor at 0 or at the right edge
        // comes from startAnimator(int), so the neighbour on that side is chosen; any other anchor
        // shows the current page alone.
        if (dx > 0) {
            transitionDir = PAGE_TRANSITION_EFFECT_LEFT;
            mDraggingDirection = PAGE_DRAGGING_LEFT;
        } else if (dx < 0) {
            transitionDir = PAGE_TRANSITION_EFFECT_RIGHT;
            mDraggingDirection = PAGE_DRAGGING_RIGHT;
        } else {
            if (mDownX == 0) {
                transitionDir = PAGE_TRANSITION_EFFECT_LEFT;
                mDraggingDirection = PAGE_DRAGGING_LEFT;
            } else if (Math.abs(mDownX - (mPageInfo.startX + mCanvasWidth)) < EPSILON) {
                transitionDir = PAGE_TRANSITION_EFFECT_RIGHT;
                mDraggingDirection = PAGE_DRAGGING_RIGHT;
            } else {
                transitionDir = PAGE_TRANSITION_EFFECT_NONE;
                mDraggingDirection = PAGE_DRAGGING_NONE;
            }
        }

        PageInfo firstPageInfo = null;
        PageInfo secondPageInfo = null;
        float firstPageDx = 0;
        float secondPageDx = 0;
        float firstPagePanY = 0;
        float secondPagePanY = 0;
        // When the current page is scrolled, a top-aligned neighbour (startY 0) inherits the
        // scroll, capped at its scaled height minus the screen height. Example: height 1000, ratio
        // 2, screen 1500 gives a cap of 500, so a panY of 800 becomes 500. A vertically centred
        // neighbour gets 0.
        if (transitionDir == PAGE_TRANSITION_EFFECT_LEFT) {
            if (mPageInfo.panY == 0) {
                mPrevPageInfo.panY = 0;
            } else {
                if (mPrevPageInfo.startY == 0) {
                    mPrevPageInfo.panY = mPageInfo.panY;
                    float prevPageRealHeight = mPrevPageInfo.height * mPrevPageInfo.ratio;
                    float prevPageMaxPanY = prevPageRealHeight - mScreenHeight;
                    if (mPrevPageInfo.panY > prevPageMaxPanY) {
                        mPrevPageInfo.panY = prevPageMaxPanY;
                    }
                } else {
                    mPrevPageInfo.panY = 0;
                }
            }

            firstPageInfo = mPrevPageInfo;
            secondPageInfo = mPageInfo;
            // Dividing by ratio converts the screen offset into page units for the src crop; each
            // page uses its own ratio because sizes may differ.
            firstPageDx = dx / mPrevPageInfo.ratio;
            secondPageDx = dx / mPageInfo.ratio;
        } else if (transitionDir == PAGE_TRANSITION_EFFECT_RIGHT) {
            if (mPageInfo.panY == 0) {
                mNextPageInfo.panY = 0;
            } else {
                if (mNextPageInfo.startY == 0) {
                    mNextPageInfo.panY = mPageInfo.panY;
                    float nextPageRealHeight = mNextPageInfo.height * mNextPageInfo.ratio;
                    float nextPageMaxPanY = nextPageRealHeight - mScreenHeight;
                    if (mNextPageInfo.panY > nextPageMaxPanY) {
                        mNextPageInfo.panY = nextPageMaxPanY;
                    }
                } else {
                    mNextPageInfo.panY = 0;
                }
            }

            firstPageInfo = mPageInfo;
            secondPageInfo = mNextPageInfo;
            firstPageDx = dx / mPageInfo.ratio;
            secondPageDx = dx / mNextPageInfo.ratio;
        } else {
            firstPageInfo = mPageInfo;
            secondPageInfo = mPageInfo;
            firstPageDx = 0;
            secondPageDx = 0;
        }

        firstPagePanY = firstPageInfo.panY;
        secondPagePanY = secondPageInfo.panY;

        if (dx > 0) {
            if (mPrevPageInfo.pageDoc != null) {
                mLeftScreen.src.set(firstPageInfo.width - (int) firstPageDx,
                        (int) firstPagePanY,
                        firstPageInfo.width,
                        firstPageInfo.height + (int) firstPagePanY);
                mLeftScreen.dst.set(firstPageInfo.startX, firstPageInfo.startY,
                        (int) (firstPageInfo.startX + dx), firstPageInfo.endY);

                mRightScreen.src.set(0, (int) secondPagePanY,
                        secondPageInfo.width - (int) secondPageDx,
                        secondPageInfo.height + (int) secondPagePanY);
                mRightScreen.dst.set((int) (secondPageInfo.startX + dx), secondPageInfo.startY,
                        secondPageInfo.endX, secondPageInfo.endY);
            } else {
                // With no previous page the anchor follows the finger, so dragging right leaves
                // the current page unshifted in the right slot.
                mDownX = x;
                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();

                mRightScreen.src.set(0, (int) secondPagePanY,
                        secondPageInfo.width,
                        secondPageInfo.height + (int) secondPagePanY);
                mRightScreen.dst.set(secondPageInfo.startX, secondPageInfo.startY,
                        secondPageInfo.endX, secondPageInfo.endY);
            }
        } else if (dx < 0) {
            // Worked example: dx -200, ratio 2. The left src is the current page from 100 to its
            // width, drawn at startX..endX-200. The right src is the first 100 units of the next
            // page, drawn at endX-200..endX.
            if (mNextPageInfo.pageDoc != null) {
                mLeftScreen.src.set(-(int) firstPageDx,
                        (int) firstPagePanY,
                        firstPageInfo.width,
                        firstPageInfo.height + (int) firstPagePanY);
                mLeftScreen.dst.set(firstPageInfo.startX, firstPageInfo.startY,
                        firstPageInfo.endX + (int) dx, firstPageInfo.endY);

                mRightScreen.src.set(0, (int) secondPagePanY,
                        -(int) secondPageDx,
                        secondPageInfo.height + (int) secondPagePanY);
                mRightScreen.dst.set(secondPageInfo.endX + (int) dx, secondPageInfo.startY,
                        secondPageInfo.endX, secondPageInfo.endY);
            } else {
                // With no next page the anchor follows the finger, and the current page stays
                // whole in the left slot.
                mDownX = x;
                mLeftScreen.src.set(0, (int) firstPagePanY,
                        firstPageInfo.width,
                        firstPageInfo.height + (int) firstPagePanY);
                mLeftScreen.dst.set(firstPageInfo.startX, firstPageInfo.startY,
                        firstPageInfo.endX, firstPageInfo.endY);

                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        } else {
            // Anchor 0 (a forced LEFT turn) puts the current page in the right slot; otherwise it
            // sits in the left slot.
            if (mDownX == 0) {
                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();

                mRightScreen.src.set(0, (int) secondPagePanY,
                        secondPageInfo.width,
                        secondPageInfo.height + (int) secondPagePanY);
                mRightScreen.dst.set(secondPageInfo.startX, secondPageInfo.startY,
                        secondPageInfo.endX, secondPageInfo.endY);
            } else {
                mLeftScreen.src.set(0, (int) firstPagePanY,
                        firstPageInfo.width,
                        firstPageInfo.height + (int) firstPagePanY);
                mLeftScreen.dst.set(firstPageInfo.startX, firstPageInfo.startY,
                        firstPageInfo.endX, firstPageInfo.endY);

                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        }
    }

    /**
     * Maps a horizontal distance to a direction and sets mNeedAnimation. Example with canvas width
     * 800, so one eighth is 100. A distance of 150 with a previous page gives animated LEFT;
     * without one it gives NONE without animation. A distance of 70 gives animated NONE, a snap
     * back. A distance of 30 gives NONE without animation.
     */
    private int getDirection(float distance) {
        int direction = PAGE_TRANSITION_EFFECT_LEFT;

        // A full width already reached means the turn is visually complete, so it applies without
        // animation.
        if (distance >= mCanvasWidth) {
            mNeedAnimation = false;
        } else if (distance <= -mCanvasWidth) {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_RIGHT;
        } else if (distance == 0) {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_NONE;
        } else if (distance > mCanvasWidth / 8.0f) {
            if (mPrevPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_LEFT;
                mNeedAnimation = true;
            } else {
                mNeedAnimation = false;
                direction = PAGE_TRANSITION_EFFECT_NONE;
            }
        } else if (distance < -mCanvasWidth / 8.0f) {
            if (mNextPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_RIGHT;
                mNeedAnimation = true;
            } else {
                mNeedAnimation = false;
                direction = PAGE_TRANSITION_EFFECT_NONE;
            }
        } else if (distance > PAGE_TURN_ANIMATION_THRESHOLD || distance < -PAGE_TURN_ANIMATION_THRESHOLD) {
            mNeedAnimation = true;
            direction = PAGE_TRANSITION_EFFECT_NONE;
        } else {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_NONE;
        }
        return direction;
    }

    /**
     * Returns the pan of the page that will be shown afterwards; neighbour values are those set by
     * the last calculateRect.
     */
    private float getPanY(int direction) {
        float panY = 0.f;

        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                panY = mPrevPageInfo.panY;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                panY = mNextPageInfo.panY;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
                panY = mPageInfo.panY;
                break;
        }
        return panY;
    }

    /**
     * Animates x from startX to the target. LEFT ends at mDownX + width, RIGHT at mDownX - width,
     * and NONE at startX - dx, which equals mDownX, a snap back. Example: mDownX 300, startX 500,
     * width 1000, LEFT animates 500 to 1300.
     */
    private void startAnimator(int direction, final float startX, int duration) {
        float dx = startX - mDownX;
        float toX = 0;
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                toX = mDownX + mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                toX = mDownX - mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
                toX = startX - dx;
                break;
        }
        mAnimator = ValueAnimator.ofFloat(startX, toX);

        // PathInterpolator needs API 21. The curve (0,0)-(0.2,1) has zero slope at its end, so the
        // motion slows to a stop; older versions use linear timing.
        if (Build.VERSION.SDK_INT >= 21) {
            PathInterpolator interpolator = new PathInterpolator(0, 0, 0.2f, 1);
            mAnimator.setInterpolator(interpolator);
        } else {
            LinearInterpolator interpolator = new LinearInterpolator();
            interpolator.getInterpolation(0.8f);
            mAnimator.setInterpolator(interpolator);
        }
        mAnimator.setDuration(duration);
        final int dir = direction;
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                // Frames still at the start position are skipped because they would not change the
                // picture.
                if (startX != x) {
                    calculateRect(x);
                    mDx = x - mDownX;

                    if (mListener != null) {
                        mListener.onUpdate();
                    }
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            // ValueAnimator calls onAnimationEnd after onAnimationCancel too. Cancel has already
            // cleared mAnimating, so a cancelled run reports nothing, while a forced run still
            // clears mForceWorking.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimating) {
                    mWorking = false;
                    mAnimating = false;

                    if (mListener != null && !mWorking) {
                        mListener.onFinished();
                    }
                    if (mListener != null) {
                        // onFinished comes before onFinish here, the same order as in finish and
                        // onTouch.
                        mListener.onFinish(dir, getPanY(dir));
                    }
                    mDx = 0;
                }
                mForceWorking = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        mAnimator.start();
    }

    /**
     * Cancelling first means the animator's end callback finds mAnimating false and does not reach
     * the listener after teardown.
     */
    public void close() {
        if (mAnimator != null && mAnimating) {
            mAnimator.cancel();
            mAnimator = null;
        }

        if (mPageInfo != null) {
            mPageInfo.clean();
            mPageInfo = null;
        }

        if (mPrevPageInfo != null) {
            mPrevPageInfo.clean();
            mPrevPageInfo = null;
        }

        if (mNextPageInfo != null) {
            mNextPageInfo.clean();
            mNextPageInfo = null;
        }

        if (mLeftScreen != null) {
            mLeftScreen.clean();
            mLeftScreen = null;
        }

        if (mRightScreen != null) {
            mRightScreen.clean();
            mRightScreen = null;
        }

        mListener = null;
    }

    /**
     * Redraws the rectangles from the last calculateRect with isDragging false; nothing is drawn
     * while no current page is set.
     */
    public void drawAnimation(Canvas canvas) {
        if (mPageInfo.pageDoc != null && mListener != null) {
            mListener.onDrawAnimation(mLeftScreen.src, mLeftScreen.dst, mRightScreen.src, mRightScreen.dst,
                    new Rect(0, 0, mScreenWidth, mScreenHeight), mDraggingDirection, false);
        }
    }

    /**
     * Ends the gesture at once. It has no effect during a forced animation. A running touch
     * animation is cancelled, which suppresses its own end reports. With needAnimation the
     * direction is resolved from mDx and reported through onRelease and onFinish without
     * animating.
     */
    public void finish(boolean needAnimation) {
        if (!mForceWorking) {
            if (mAnimating) {
                mAnimator.cancel();
            }
            int direction;
            mWorking = false;

            if (mListener != null && !mWorking) {
                mListener.onFinished();
            }
            if (needAnimation && mListener != null) {
                direction = getDirection(mDx);
                mListener.onRelease(direction);
                mListener.onFinish(direction, getPanY(direction));
            }
            mDx = 0;
            mTap = false;
        }
    }

    public boolean isForceWorking() {
        return mForceWorking;
    }

    public boolean isTap() {
        return mTap;
    }

    public boolean isWorking() {
        return mWorking;
    }

    /**
     * panY is stored, truncated to int, before any action is handled, so calculateRect uses the
     * caller's latest scroll.
     */
    public void onTouch(MotionEvent event, float panY) {
        float x;
        int direction;
        int pointerIndex;
        int toolType;

        if (mPageInfo.pageDoc != null) {
            // A stylus as the second pointer ends the drag as if released.
            if (mWorking && event.getPointerCount() > 1) {
                pointerIndex = 1;
                toolType = event.getToolType(pointerIndex);
                if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                    finish(true);
                    return;
                }
            }

            mPageInfo.panY = (int) panY;
            mNeedAnimation = false;

            // During a forced page turn, touches only clear the drag offset and tap state.
            if (mForceWorking) {
                mDx = 0;
                mTap = false;
                return;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A touch during an animation cancels it and re-anchors so the page stays
                    // where it is; mWorking stays true. Example: mDx 400 and touch x 600 give
                    // mDownX 200.
                    if (mAnimating) {
                        mDownX = event.getX() - mDx;
                        mAnimator.cancel();
                    } else {
                        mWorking = true;
                        mMoveSumX = 0;
                        mPrevX = mDownX = event.getX();
                        mDx = 0;
                    }
                    calculateRect(mDownX);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    finish(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mWorking) {
                        x = event.getX();
                        float dx = x - mPrevX;
                        mMoveSumX += Math.abs(dx);
                        mPrevX = x;
                        mDx = x - mDownX;
                        // Until total travel reaches 50, the move counts as a tap: mDx is still
                        // updated, but nothing is redrawn and onDrag is not sent.
                        if (mMoveSumX < PAGE_TURN_TAP_THRESHOLD && mMoveSumX > -PAGE_TURN_TAP_THRESHOLD) {
                            mTap = true;
                            return;
                        }
                        mTap = false;

                        if (mListener != null) {
                            mListener.onDrag();
                        }

                        // calculateRect may move mDownX here when there is no neighbour in the
                        // drag direction.
                        calculateRect(event.getX());
                        mPrevX = x;

                        if (mListener != null) {
                            mListener.onDrawAnimation(mLeftScreen.src, mLeftScreen.dst, mRightScreen.src, mRightScreen.dst,
                                    new Rect(0, 0, mScreenWidth, mScreenHeight), mDraggingDirection, true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mWorking) {
                        x = event.getX();
                        direction = getDirection(x - mDownX);

                        // An animated release reports the direction now; onFinished and onFinish
                        // follow when the animator ends.
                        if (mNeedAnimation) {
                            mListener.onRelease(direction);
                            startAnimator(direction, x, PAGE_TURN_ANIMATION_DURATION);
                        } else {
                            // Without animation the rectangles return to the anchor, and a non-tap
                            // release reports the direction at once.
                            calculateRect(mDownX);
                            mWorking = false;

                            if (mListener != null && !mWorking) {
                                mListener.onFinished();
                            }
                            if (!mTap && mListener != null) {
                                mListener.onRelease(direction);
                                mListener.onFinish(direction, getPanY(direction));
                            }
                            mDx = 0;
                        }
                        mTap = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the current page's origin and the canvas size; setPageDoc derives ratios and edges from
     * these values.
     */
    public void setCanvasInfo(int x, int y, int canvasWidth, int canvasHeight) {
        Log.d(TAG, "page drag: setCanvasInfo: x = " + x + ", y = " + y + ", w = " + canvasWidth + ", h = " + canvasHeight);
        mPageInfo.startX = x;
        mPageInfo.startY = y;
        mCanvasWidth = canvasWidth;
        mCanvasHeight = canvasHeight;
    }

    public void setDrawableShadow(Drawable shadow) {

    }

    /**
     * curPageDoc is dereferenced and must not be null. ratio makes the page fill the canvas width.
     * Example: canvas width 1000 and page 500x700 give ratio 2, endX startX+1000 and endY
     * startY+1400.
     */
    public void setPageDoc(SpenPageDoc prevPageDoc, SpenPageDoc curPageDoc, SpenPageDoc nextPageDoc) {
        // Current page
        mPageInfo.pageDoc = curPageDoc;
        mPageInfo.width = curPageDoc.getWidth();
        mPageInfo.height = curPageDoc.getHeight();
        mPageInfo.ratio = mCanvasWidth / (float)mPageInfo.width;
        mPageInfo.endX = mPageInfo.startX + mCanvasWidth;
        mPageInfo.endY = (int) (mPageInfo.startY + mPageInfo.height * mPageInfo.ratio);

        // Previous page
        mPrevPageInfo.pageDoc = prevPageDoc;
        // A neighbour of the same size copies the current geometry. Otherwise it gets its own
        // ratio and is top-aligned if taller than the screen, else centred. Example: screen height
        // 1800 and page 500x600 at ratio 2 give startY 300 and endY 1500.
        if (prevPageDoc != null) {
            mPrevPageInfo.width = prevPageDoc.getWidth();
            mPrevPageInfo.height = prevPageDoc.getHeight();
            mPrevPageInfo.startX = mPageInfo.startX;
            mPrevPageInfo.endX = mPageInfo.endX;
            if (mPrevPageInfo.width == mPageInfo.width && mPrevPageInfo.height == mPageInfo.height) {
                mPrevPageInfo.ratio = mPageInfo.ratio;
                mPrevPageInfo.startY = mPageInfo.startY;
                mPrevPageInfo.endY = mPageInfo.endY;
            } else {
                mPrevPageInfo.ratio = mCanvasWidth / (float)mPrevPageInfo.width;
                if (mPrevPageInfo.ratio * mPrevPageInfo.height > mScreenHeight) {
                    mPrevPageInfo.startY = 0;
                } else {
                    mPrevPageInfo.startY = (int) ((mScreenHeight - (mPrevPageInfo.ratio * mPrevPageInfo.height)) / 2f);
                }
                mPrevPageInfo.endY = (int) (mPrevPageInfo.startY + mPrevPageInfo.ratio * mPrevPageInfo.height);
            }
        }

        // Next page
        mNextPageInfo.pageDoc = nextPageDoc;
        if (nextPageDoc != null) {
            mNextPageInfo.width = nextPageDoc.getWidth();
            mNextPageInfo.height = nextPageDoc.getHeight();
            mNextPageInfo.startX = mPageInfo.startX;
            mNextPageInfo.endX = mPageInfo.endX;
            if (mNextPageInfo.width == mPageInfo.width && mNextPageInfo.height == mPageInfo.height) {
                mNextPageInfo.ratio = mPageInfo.ratio;
                mNextPageInfo.startY = mPageInfo.startY;
                mNextPageInfo.endY = mPageInfo.endY;
            } else {
                mNextPageInfo.ratio = mCanvasWidth / (float)mNextPageInfo.width;
                if (mNextPageInfo.ratio * mNextPageInfo.height > mScreenHeight) {
                    mNextPageInfo.startY = 0;
                } else {
                    mNextPageInfo.startY = (int) ((mScreenHeight - (mNextPageInfo.ratio * mNextPageInfo.height)) / 2f);
                }
                mNextPageInfo.endY = (int) (mNextPageInfo.startY + mNextPageInfo.ratio * mNextPageInfo.height);
            }
        }

        // A page taller than the canvas by more than one pixel raises mCanvasHeight to the page's
        // scaled height.
        int realHeight = (int)(mPageInfo.height * mPageInfo.ratio);
        if (realHeight - mCanvasHeight > 1) {
            mCanvasHeight = realHeight;
            mPageInfo.endY = mPageInfo.startY + realHeight;
        }

        Log.d(TAG, "page drag: pageWidth = " + mPageInfo.width + ", pageHeight = " + mPageInfo.height +
                ", ratio = " + mPageInfo.ratio);
    }

    public void setPaint(Paint paint) {

    }

    /**
     * Truncated to int, as in onTouch.
     */
    public void setPanY(float panY) {
        mPageInfo.panY = (int) panY;
    }

    /**
     * Used to centre short neighbours in setPageDoc and as the screen rectangle passed to
     * onDrawAnimation, so it must be set before setPageDoc.
     */
    public void setScreenResolution(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * Starts a page turn without a touch. The anchor is placed at one edge, and mForceWorking
     * blocks onTouch and finish until the animation ends. The page then slides one full width over
     * PAGE_ADD_ANIMATION_DURATION. NONE and unknown values return without doing anything.
     */
    public void startAnimator(int direction) {
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                mDownX = 0;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                mDownX = mPageInfo.startX + mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
            default:
                return;
        }
        mWorking = true;
        mForceWorking = true;

        if (mListener != null) {
            mListener.onRelease(direction);
        }
        startAnimator(direction, mDownX, PAGE_ADD_ANIMATION_DURATION);
    }
}
