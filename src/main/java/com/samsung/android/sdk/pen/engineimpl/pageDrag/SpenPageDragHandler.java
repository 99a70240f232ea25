/*
 * Drives a horizontal page-turn drag for a pen canvas: touch events move an anchor-relative
 * offset, and that offset becomes source and destination rectangles that show two page bitmaps
 * side by side with a shadow. On release the offset is resolved into a direction (previous, next
 * or stay) and either applied at once or animated with a ValueAnimator whose frames recompute the
 * rectangles. Progress is reported through Listener callbacks. Callers must set screen resolution
 * and canvas info before setPageDoc, because it scales pages by the canvas width and centres them
 * by the screen height. The paint and shadow drawable must also be set before drawAnimation runs.
 */
package com.samsung.android.sdk.pen.engineimpl.pageDrag;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

public class SpenPageDragHandler {
    /**
     * LEFT means the previous page slides in from the left (finger moves right), RIGHT means the
     * next page slides in from the right, NONE means the current page stays.
     */
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;
    private static final String TAG = "SpenPageTurn";
    /**
     * Tolerance for comparing the float anchor with the integer right edge set by the auto-move
     * animation.
     */
    private static final float EPSILON = 0.0000001f;

    /**
     * Total horizontal travel, in pixels, below which a gesture counts as a tap rather than a
     * drag.
     */
    private static final float PAGE_TURN_TAP_THRESHOLD = 50.f;
    /**
     * Release offset, in pixels, beyond which a short drag snaps back with an animation instead of
     * jumping.
     */
    private static final float PAGE_TURN_ANIMATION_THRESHOLD = 50.f;
    private static final int PAGE_TURN_ANIMATION_DURATION = 200;
    private static final int PAGE_ADD_ANIMATION_DURATION = 300;
    /**
     * Current horizontal offset from the anchor, kept from both touch moves and animation frames
     * so finish and re-grabs can use it.
     */
    private float mDx = 0.f;
    /**
     * Anchor X that every offset is measured from; it is moved when a drag runs past the first or
     * last page.
     */
    private float mDownX;
    private float mPrevX;
    /**
     * Sum of absolute X steps, so back-and-forth movement also counts toward leaving the tap
     * state.
     */
    private float mMoveSumX = 0.f;
    private Paint mBackPaint;
    private Drawable mDrawableShadow;

    /**
     * Set as a side effect of getDirection and read straight after it on ACTION_UP.
     */
    private boolean mNeedAnimation;
    private boolean mWorking = false;
    private boolean mTap = false;
    /**
     * True only between the animator's start and its end or cancel; the end handler uses it to
     * tell a natural end from a cancel.
     */
    private boolean mAnimating = false;
    /**
     * Set by the auto-move animation; while true, touches and finish calls are ignored until the
     * animation ends.
     */
    private boolean mForceWorking = false;
    private ValueAnimator mAnimator = null;

    private Listener mListener = null;
    private PageInfo mPageInfo;
    private PageInfo mPrevPageInfo;
    private PageInfo mNextPageInfo;

    /**
     * Geometry and bitmaps for the page drawn on the left of the seam, either the previous page or
     * the current page.
     */
    private Screenshot mLeftScreen;

    /**
     * Geometry and bitmaps for the page drawn on the right of the seam, either the current page or
     * the next page.
     */
    private Screenshot mRightScreen;

    private int mCanvasWidth;
    private int mCanvasHeight;
    private int mScreenWidth;
    private int mScreenHeight;

    public SpenPageDragHandler(Listener listener) {
        mListener = listener;
        mPageInfo = new PageInfo();
        mPrevPageInfo = new PageInfo();
        mNextPageInfo = new PageInfo();
        mLeftScreen = new Screenshot();
        mRightScreen = new Screenshot();
    }

    /**
     * Turns an X position into the left and right screenshots: it clamps the offset to one canvas
     * width, picks which pair of pages is visible, copies vertical pan to the incoming page,
     * converts the screen offset into page units by each page's ratio, then lets setScreenRect
     * fill the rectangles.
     */
    private void calculateRect(float currentX) {
        int direction = -1;
        float dx = currentX - mDownX;
        if (dx < -mCanvasWidth) {
            dx = -mCanvasWidth;
        } else if (dx > mCanvasWidth) {
            dx = mCanvasWidth;
        }
        if (dx > 0) {
            direction = PAGE_TRANSITION_EFFECT_LEFT;
        } else if (dx < 0) {
            direction = PAGE_TRANSITION_EFFECT_RIGHT;
        } else {
            // A zero offset comes from the anchor itself; anchors 0 and startX + canvasWidth are
            // the ones the auto-move startAnimator sets, so they map back to LEFT and RIGHT.
            if (mDownX != 0) {
                if (Math.abs(mDownX - (mPageInfo.startX + mCanvasWidth)) < EPSILON) {
                    direction = PAGE_TRANSITION_EFFECT_RIGHT;
                } else {
                    direction = PAGE_TRANSITION_EFFECT_NONE;
                }
            } else {
                direction = PAGE_TRANSITION_EFFECT_LEFT;
            }
        }
        PageInfo leftPageInfo = null;
        PageInfo rightPageInfo = null;
        float left_dx = 0;
        float right_dx = 0;

        if (direction == PAGE_TRANSITION_EFFECT_LEFT) {
            mLeftScreen.layer = mPrevPageInfo.canvasLayer;
            mRightScreen.layer = mPageInfo.canvasLayer;
            // The incoming page keeps the current scroll only when it is laid out from the top
            // (startY 0). The value is capped at its scaled height minus the screen height; for
            // example, a scaled height of 1400 on a 1200 screen caps panY at 200.
            if (mPageInfo.panY == 0) {
                mPrevPageInfo.panY = 0;
            } else {
                if (mPrevPageInfo.startY == 0) {
                    mPrevPageInfo.panY = mPageInfo.panY;
                    float maxPanY = (mPrevPageInfo.height * mPrevPageInfo.ratio) - (float) mScreenHeight;
                    if (mPrevPageInfo.panY > maxPanY) {
                        mPrevPageInfo.panY = maxPanY;
                    }
                } else {
                    mPrevPageInfo.panY = 0;
                }
            }
            leftPageInfo = mPrevPageInfo;
            rightPageInfo = mPageInfo;
            // Screen pixels become page units; with ratio 2 a 300 px drag reveals 150 page units.
            left_dx = dx / mPrevPageInfo.ratio;
            right_dx = dx / mPageInfo.ratio;
        } else if (direction == PAGE_TRANSITION_EFFECT_RIGHT) {
            mLeftScreen.layer = mPageInfo.canvasLayer;
            mRightScreen.layer = mNextPageInfo.canvasLayer;
            if (mPageInfo.panY == 0) {
                mNextPageInfo.panY = 0;
            } else {
                if (mNextPageInfo.startY == 0) {
                    mNextPageInfo.panY = mPageInfo.panY;
                    float maxPanY = mNextPageInfo.height * mNextPageInfo.ratio - (float) mScreenHeight;
                    if (mNextPageInfo.panY > maxPanY) {
                        mNextPageInfo.panY = maxPanY;
                    }
                } else {
                    mNextPageInfo.panY = 0;
                }
            }
            leftPageInfo = mPageInfo;
            rightPageInfo = mNextPageInfo;
            left_dx = dx / mPageInfo.ratio;
            right_dx = dx / mNextPageInfo.ratio;
        } else {
            mLeftScreen.layer = mRightScreen.layer = mPageInfo.canvasLayer;
            rightPageInfo = leftPageInfo = mPageInfo;
        }
        setScreenRect(currentX, dx, left_dx, right_dx, leftPageInfo, rightPageInfo);
    }

    /**
     * Resolves a release offset into a direction and sets mNeedAnimation. With a 1000 px canvas:
     * 200 px turns back a page with animation if a previous page exists; 80 px snaps back with
     * animation; 30 px settles without animation. At or beyond 1000 px the turn is already
     * complete, so nothing is animated.
     */
    private int getDirection(float dx) {
        int direction;
        if (dx >= mCanvasWidth) {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_LEFT;
        } else if (dx <= -mCanvasWidth) {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_RIGHT;
        } else if (dx == 0) {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_NONE;
        } else if (dx > ((float) mCanvasWidth) / 8.f) {
            if (mPrevPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_LEFT;
                mNeedAnimation = true;
            } else {
                mNeedAnimation = false;
                direction = PAGE_TRANSITION_EFFECT_NONE;
            }
        } else if (dx < -((float) mCanvasWidth) / 8.f) {
            if (mNextPageInfo.pageDoc != null) {
                direction = PAGE_TRANSITION_EFFECT_RIGHT;
                mNeedAnimation = true;
            } else {
                mNeedAnimation = false;
                direction = PAGE_TRANSITION_EFFECT_NONE;
            }
        } else if ((dx > PAGE_TURN_ANIMATION_THRESHOLD) || (dx < -PAGE_TURN_ANIMATION_THRESHOLD)) {
            direction = PAGE_TRANSITION_EFFECT_NONE;
            mNeedAnimation = true;
        } else {
            mNeedAnimation = false;
            direction = PAGE_TRANSITION_EFFECT_NONE;
        }
        return direction;
    }

    /**
     * Returns the vertical pan of whichever page becomes current for that direction, as passed to
     * onFinish.
     */
    private float getPanY(int direction) {
        float retValue = 0;
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                retValue = mPrevPageInfo.panY;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                retValue = mNextPageInfo.panY;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
                retValue = mPageInfo.panY;
                break;
            default:
        }
        return retValue;
    }

    /**
     * Source rects are in page units (x) with the pan added to y; destination rects are in screen
     * pixels. With ratio 1, width 1000 and dx 300, the left page shows columns 700..1000 at
     * startX..startX+300, and the right page shows 0..700 from startX+300 to endX.
     */
    private void setScreenRect(float currentX, float dx, float left_dx, float right_dx, PageInfo leftPageInfo, PageInfo rightPageInfo) {
        if (dx > 0) {
            if (mPrevPageInfo.pageDoc != null) {
                mLeftScreen.src.set(leftPageInfo.width - (int) left_dx, (int) leftPageInfo.panY,
                        leftPageInfo.width, leftPageInfo.height + (int) leftPageInfo.panY);
                mLeftScreen.dst.set(leftPageInfo.startX, leftPageInfo.startY,
                        (int) (leftPageInfo.startX + dx), leftPageInfo.endY);

                mRightScreen.src.set(0, (int) rightPageInfo.panY,
                        rightPageInfo.width - (int) right_dx, rightPageInfo.height + (int) rightPageInfo.panY);
                mRightScreen.dst.set((int) (rightPageInfo.startX + dx), rightPageInfo.startY,
                        rightPageInfo.endX, rightPageInfo.endY);
            } else {
                // With no previous page the anchor follows the finger, so dragging past the first
                // page never builds up an offset and the current page stays fully drawn.
                mDownX = currentX;

                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();

                mRightScreen.src.set(0, (int) rightPageInfo.panY,
                        rightPageInfo.width, rightPageInfo.height + (int) rightPageInfo.panY);
                mRightScreen.dst.set(rightPageInfo.startX, rightPageInfo.startY,
                        rightPageInfo.endX, rightPageInfo.endY);
            }
        } else if (dx < 0) {
            if (mNextPageInfo.pageDoc != null) {
                // Here left_dx and right_dx are negative; with dx -300 the current page shows
                // columns 300..1000 ending 300 px before endX, and the next page's first 300
                // columns fill the gap.
                mLeftScreen.src.set(-(int) left_dx, (int) leftPageInfo.panY,
                        leftPageInfo.width, leftPageInfo.height + (int) leftPageInfo.panY);
                mLeftScreen.dst.set(leftPageInfo.startX, leftPageInfo.startY,
                        leftPageInfo.endX + (int) dx, leftPageInfo.endY);

                mRightScreen.src.set(0, (int) rightPageInfo.panY,
                        -(int) right_dx, rightPageInfo.height + (int) rightPageInfo.panY);
                mRightScreen.dst.set(rightPageInfo.endX + (int) dx, rightPageInfo.startY,
                        rightPageInfo.endX, rightPageInfo.endY);
            } else {
                // Past the last page the anchor follows the finger, as for the first page, and the
                // current page stays fully drawn on the left.
                mDownX = currentX;

                mLeftScreen.src.set(0, (int) leftPageInfo.panY,
                        leftPageInfo.width, leftPageInfo.height + (int) leftPageInfo.panY);
                mLeftScreen.dst.set(leftPageInfo.startX, leftPageInfo.startY,
                        leftPageInfo.endX, leftPageInfo.endY);

                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        } else {
            // A zero offset with anchor 0 is the start of an auto-move to the previous page, so
            // the current page sits on the right; any other anchor draws it on the left.
            if (mDownX == 0) {
                mLeftScreen.src.setEmpty();
                mLeftScreen.dst.setEmpty();

                mRightScreen.src.set(0, (int) rightPageInfo.panY,
                        rightPageInfo.width, rightPageInfo.height + (int) rightPageInfo.panY);
                mRightScreen.dst.set(rightPageInfo.startX, rightPageInfo.startY,
                        rightPageInfo.endX, rightPageInfo.endY);
            } else {
                mLeftScreen.src.set(0, (int) leftPageInfo.panY,
                        leftPageInfo.width, leftPageInfo.height + (int) leftPageInfo.panY);
                mLeftScreen.dst.set(leftPageInfo.startX, leftPageInfo.startY,
                        leftPageInfo.endX, leftPageInfo.endY);

                mRightScreen.src.setEmpty();
                mRightScreen.dst.setEmpty();
            }
        }
    }

    /**
     * Animates X from startValue to the target for the direction: one canvas width right of the
     * anchor for LEFT, one width left for RIGHT, and back to the anchor itself for NONE. Each
     * frame feeds calculateRect, and onFinish fires only when the animation ends without being
     * cancelled.
     */
    private void startAnimator(int direction, float startValue, int duration) {
        float dx = startValue - mDownX;
        final float endValue;
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                endValue = mDownX + mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                endValue = mDownX - mCanvasWidth;
                break;
            case PAGE_TRANSITION_EFFECT_NONE:
                endValue = startValue - dx;
                break;
            default:
                endValue = 0;
        }

        mAnimator = ValueAnimator.ofFloat(startValue, endValue);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A cubic-bezier ease-out, so the page moves fast at first and slows into place.
            mAnimator.setInterpolator(new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
        } else {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            linearInterpolator.getInterpolation(0.8f);
            mAnimator.setInterpolator(linearInterpolator);
        }

        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (Float) animation.getAnimatedValue();
                // Frames still at the start position are skipped, so no update is reported before
                // the page has moved.
                if (startValue != curValue) {
                    calculateRect(curValue);
                    mDx = curValue - mDownX;
                    if (mListener != null) {
                        mListener.onUpdate();
                    }
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
                // Clearing mAnimating here stops the end callback, which the framework still calls
                // after a cancel, from reporting onFinish for a cancelled animation.
                mAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimating) {
                    mWorking = false;
                    mAnimating = false;
                    if (mListener != null) {
                        mListener.onFinish(direction, getPanY(direction));
                    }
                    mDx = 0;
                }
                // The auto-move lock is released whether the animation ended or was cancelled.
                mForceWorking = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a running animation, then drops every page reference and bitmap list and resets all
     * rectangles; setPageDoc must run again before drawing.
     */
    public void close() {
        if (mAnimator != null && mAnimating) {
            mAnimator.cancel();
        }
        if (mPageInfo != null) {
            mPageInfo.clean();
        }
        if (mPrevPageInfo != null) {
            mPrevPageInfo.clean();
        }
        if (mNextPageInfo != null) {
            mNextPageInfo.clean();
        }
        if (mLeftScreen != null) {
            mLeftScreen.clean();
        }
        if (mRightScreen != null) {
            mRightScreen.clean();
        }
    }

    /**
     * Draws nothing until a current page is set. Each bitmap in a screenshot's layer list is drawn
     * with the same rectangles, stacking the layers in list order, and the shadow drawable is
     * stretched over the right-hand page.
     */
    public void drawAnimation(Canvas canvas) {
        if (mPageInfo.pageDoc == null) {
        } else if (mLeftScreen.layer == null || mRightScreen.layer == null) { // error
            Log.e(TAG, "page drag: screen is null. left = " + mLeftScreen.layer + ", right = " + mRightScreen.layer);
        } else {
            // The background is filled only when the canvas does not exactly cover the screen,
            // since otherwise the pages hide it.
            if (mPageInfo.startX != 0 || mPageInfo.startY != 0 ||
                    mCanvasWidth != mScreenWidth || mCanvasHeight != mScreenHeight) {
                canvas.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), mBackPaint);
            }
            for (Bitmap bm : mLeftScreen.layer) {
                canvas.drawBitmap(bm, mLeftScreen.src, mLeftScreen.dst, null);
            }
            for (Bitmap bm : mRightScreen.layer) {
                canvas.drawBitmap(bm, mRightScreen.src, mRightScreen.dst, null);
            }
            mDrawableShadow.setBounds(mRightScreen.dst);
            mDrawableShadow.draw(canvas);
        }
    }

    /**
     * Ends a drag at once: any running animation is cancelled without its own onFinish. On a
     * pointer release, the current offset is resolved and reported immediately, with no animation.
     * Calls are ignored during the auto-move animation.
     */
    public void finish(boolean isUp) {
        if (!mForceWorking) {
            if (mAnimating) {
                mAnimator.cancel();
            }
            mWorking = false;
            if (isUp && mListener != null) {
                int direction = getDirection(mDx);
                mListener.onRelease(direction);
                mListener.onFinish(direction, getPanY(direction));
            }
            mDx = 0.f;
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
     * Entry point for touch events while page drag is active; panY is the current vertical scroll
     * and is copied into the current page on every event.
     */
    public void onTouch(MotionEvent event, float panY) {
        if (mPageInfo.pageDoc != null) {
            if (mWorking) {
                // A stylus touching as a second pointer ends the finger drag so the pen can take
                // over.
                if (event.getPointerCount() > 1 && event.getToolType(1) == MotionEvent.TOOL_TYPE_STYLUS) {
                    finish(true);
                    return;
                }
            }
            mPageInfo.panY = (int) panY;
            mNeedAnimation = false;
            if (!mForceWorking) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        finish(true);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (mAnimating) {
                            // Grabbing during an animation shifts the anchor by the current offset
                            // so later moves continue from where the page is: at offset 400 and
                            // finger X 600 the anchor becomes 200. mWorking is still true from the
                            // release that started the animation.
                            mDownX = event.getX() - mDx;
                            mAnimator.cancel();
                        } else {
                            mWorking = true;
                            mMoveSumX = 0;
                            mPrevX = mDownX = event.getX();
                            mDx = 0.f;
                        }
                        calculateRect(mDownX);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mWorking) {
                            float x = event.getX();
                            mMoveSumX += Math.abs(x - mPrevX);
                            mPrevX = x;
                            mDx = x - mDownX;
                            // Until total travel reaches the tap threshold the rectangles are not
                            // updated and onDrag is not sent, so small jitters don't move the
                            // page.
                            if (mMoveSumX < PAGE_TURN_TAP_THRESHOLD && mMoveSumX > -PAGE_TURN_TAP_THRESHOLD) {
                                mTap = true;
                            } else {
                                mTap = false;
                                if (mListener != null) {
                                    mListener.onDrag();
                                }
                                calculateRect(event.getX());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mWorking) {
                            float x = event.getX();
                            int direction = getDirection(x - mDownX);
                            // The animated path sends onRelease now and leaves mWorking set;
                            // onFinish comes from the animation end.
                            if (mNeedAnimation) {
                                mListener.onRelease(direction);
                                startAnimator(direction, x, PAGE_TURN_ANIMATION_DURATION);
                            } else {
                                // Rectangles go back to the rest layout, and a tap releases
                                // silently so the caller can treat it as a tap.
                                calculateRect(mDownX);
                                mWorking = false;

                                if (!mTap) {
                                    mListener.onRelease(direction);
                                    mListener.onFinish(direction, getPanY(direction));
                                }
                                mDx = 0;
                            }
                            mTap = false;
                        }
                        break;
                    default:
                }
            } else {
                // During auto-move, touches only clear the offset and tap flag; the animation
                // keeps control.
                mDx = 0.f;
                mTap = false;
            }
        }
    }

    /**
     * Sets where the current page starts on screen and the canvas size; the width is the scale
     * reference setPageDoc uses for all pages.
     */
    public void setCanvasInfo(int x, int y, int width, int height) {
        Log.d(TAG, "page drag: setCanvasInfo: x = " + x + ", y = " + y + ", w = " + width + ", h = " + height);
        mPageInfo.startX = x;
        mPageInfo.startY = y;
        mCanvasWidth = width;
        mCanvasHeight = height;
    }

    public void setDrawableShadow(Drawable drawableShadow) {
        this.mDrawableShadow = drawableShadow;
    }

    /**
     * Lays out the current page and its neighbours. Each is scaled so its width fills the canvas.
     * Neighbours share the current page's X extent. A neighbour of a different size is vertically
     * centred when shorter than the screen: with a 1000 px canvas, a 500x400 page gets ratio 2 and
     * a scaled height of 800, so on a 1200 px screen it gets startY 200 and endY 1000. curPageDoc
     * must be non-null.
     */
    public void setPageDoc(SpenPageDoc prevPageDoc, SpenPageDoc curPageDoc, SpenPageDoc nextPageDoc,
                           ArrayList<Bitmap> prevLayer, ArrayList<Bitmap> curLayer, ArrayList<Bitmap> nextLayer) {
        mPageInfo.pageDoc = curPageDoc;
        mPageInfo.canvasLayer = curLayer;
        mPageInfo.width = curPageDoc.getWidth();
        mPageInfo.height = curPageDoc.getHeight();
        mPageInfo.ratio = ((float) mCanvasWidth / (float) mPageInfo.width);
        mPageInfo.endX = mPageInfo.startX + mCanvasWidth;
        mPageInfo.endY = (int) (mPageInfo.startY + mPageInfo.height * mPageInfo.ratio);

        mPrevPageInfo.pageDoc = prevPageDoc;
        mPrevPageInfo.canvasLayer = prevLayer;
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
                mPrevPageInfo.ratio = ((float) mCanvasWidth / (float) mPrevPageInfo.width);
                if (mPrevPageInfo.height * mPrevPageInfo.ratio > mScreenHeight) {
                    mPrevPageInfo.startY = 0;
                } else {
                    mPrevPageInfo.startY = (int) ((float) (mScreenHeight - (mPrevPageInfo.height * mPrevPageInfo.ratio)) / 2.f);
                }
                mPrevPageInfo.endY = (int) (mPrevPageInfo.startY + mPrevPageInfo.height * mPrevPageInfo.ratio);
            }
        }

        mNextPageInfo.pageDoc = nextPageDoc;
        mNextPageInfo.canvasLayer = nextLayer;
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
                mNextPageInfo.ratio = ((float) mCanvasWidth / (float) mNextPageInfo.width);
                if (mNextPageInfo.height * mNextPageInfo.ratio > mScreenHeight) {
                    mNextPageInfo.startY = 0;
                } else {
                    mNextPageInfo.startY = (int) ((float) (mScreenHeight - (mNextPageInfo.height * mNextPageInfo.ratio)) / 2.f);
                }
                mNextPageInfo.endY = (int) (mNextPageInfo.startY + mNextPageInfo.height * mNextPageInfo.ratio);
            }
        }
        // When the scaled current page is more than 1 px taller than the canvas, the canvas height
        // grows to match, so drawAnimation also paints the background.
        int height = (int) (mPageInfo.height * mPageInfo.ratio);
        if (height - mCanvasHeight > 1) {
            mCanvasHeight = height;
            mPageInfo.endY = mCanvasHeight + mPageInfo.startY;
        }

        Log.d(TAG, "page drag: pageWidth = " + mPageInfo.width
                + ", pageHeight = " + mPageInfo.height + ", ratio = " + mPageInfo.ratio);
    }

    public void setPaint(Paint paint) {
        this.mBackPaint = paint;
    }

    /**
     * Truncates to whole pixels, like onTouch does.
     */
    public void setPanY(float panY) {
        this.mPageInfo.panY = (int) panY;
    }

    public void setScreenResolution(int width, int height) {
        this.mScreenWidth = width;
        this.mScreenHeight = height;
    }

    /**
     * Runs a page turn without a finger by placing the anchor at the left or right canvas edge and
     * animating a full canvas width. The anchors match the zero-offset cases in calculateRect.
     * Touches are locked out until the animation ends, and NONE or unknown directions do nothing.
     */
    public void startAnimator(int direction) { // Auto Move Effect
        switch (direction) {
            case PAGE_TRANSITION_EFFECT_LEFT:
                mDownX = 0;
                break;
            case PAGE_TRANSITION_EFFECT_RIGHT:
                mDownX = mPageInfo.startX + mCanvasWidth;
                break;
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

    /**
     * Layout of one page: width and height are in page units, start and end coordinates are screen
     * pixels, ratio is screen pixels per page unit, and panY is the vertical scroll applied to the
     * source rectangle.
     */
    private static class PageInfo {
        public int width;
        public int height;
        public int startX;
        public int startY;
        public int endX;
        public int endY;
        public float ratio;
        public float panY;
        SpenPageDoc pageDoc;
        ArrayList<Bitmap> canvasLayer;

        public void clean() {
            pageDoc = null;
            canvasLayer = null;
            width = 0;
            height = 0;
            // Ratio resets to 1 rather than 0 so a later division by it cannot divide by zero.
            ratio = 1.f;
            startX = 0;
            endX = 0;
            startY = 0;
            endY = 0;
            panY = 0;
        }
    }

    /**
     * Bitmaps of one page together with the source and destination rectangles they are drawn with.
     */
    private static class Screenshot {
        public Rect src = new Rect();
        public Rect dst = new Rect();
        public ArrayList<Bitmap> layer;

        public void clean() {
            src.setEmpty();
            dst.setEmpty();
            layer = null;
        }
    }

    /**
     * Callbacks from the drag: onDrag for each move past the tap threshold, onRelease with the
     * resolved direction before any settle animation, onUpdate for each animation frame that needs
     * a redraw, and onFinish with the final direction and the new page's vertical pan.
     */
    public interface Listener {
        void onDrag();

        void onFinish(int state, float panY);

        void onRelease(int direction);

        void onUpdate();
    }

}
