/*
 * Draws Android EdgeEffect overscroll glows on the four sides of a frame rectangle that the caller
 * describes in view coordinates. The caller first supplies the frame's size and origin through
 * setScreenInfo, then keeps reporting the current and maximum scroll offsets through
 * setDeltaValue. Touch and hover events are forwarded in through onTouch and onHover, and
 * onEdgeEffectStart triggers a glow directly. Each of these entry points pulls or releases the
 * matching effect and posts a redraw. onDraw then paints every unfinished effect and keeps
 * requesting frames until all of them have faded.
 */
package com.samsung.android.sdk.composer.composer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

public class SpenScrollBar extends View {
    
    /**
     * Pairs an EdgeEffect with the pointer coordinate where the current pull began, so later pull
     * distances can be measured from that point.
     */
    private static class ScrollEdgeEffect {
        public EdgeEffect effect;
        /**
         * Anchor coordinate on the pull's axis, set when a touch drag first reaches an edge.
         */
        public float start;
        
        ScrollEdgeEffect(Context context) {
            effect = new EdgeEffect(context);
            start = 0;
            
            // Reaches private EdgeEffect fields by reflection: it sets the glow paint to SRC_OVER
            // blending and forces the device-default flag on. If a field is missing or
            // inaccessible, the exception is swallowed and the effect keeps its stock look.
            try {
                Class<?> edgeEffectClass = Class.forName("android.widget.EdgeEffect");
                Field mPaint = edgeEffectClass.getDeclaredField("mPaint");
                mPaint.setAccessible(true);
                Paint paint = (Paint) mPaint.get(effect);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                
                Field mIsDeviceDefault = edgeEffectClass.getDeclaredField("mIsDeviceDefault");
                mIsDeviceDefault.setAccessible(true);
                mIsDeviceDefault.setBoolean(effect, true);
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            }

        }
    }

    private enum Direction { NONE, LEFT, RIGHT, TOP, BOTTOM };

    /**
     * Which edge, if any, the current drag is pulling on each axis; NONE means the scroll offset
     * is between the ends.
     */
    public Direction directionLR;
    public Direction directionTB;
    
    private ScrollEdgeEffect mEdgeTop;
    private ScrollEdgeEffect mEdgeBottom;
    private ScrollEdgeEffect mEdgeLeft;
    private ScrollEdgeEffect mEdgeRight;
    /**
     * Current scroll offsets and their maxima, written only by setDeltaValue. An offset of 0 means
     * the start edge, and an offset at or past floor(max) means the end edge.
     */
    private float mDeltaY;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private float mDeltaX;

    /**
     * Frame size and top-left origin from setScreenInfo; they set where each glow is drawn and
     * scale touch pull distances.
     */
    private int mRtoCvsItstFrmWidth;
    private int mRtoCvsItstFrmHeight;
    private int mFrameStartX;
    private int mFrameStartY;
    private SpenScrollBarEdgeEffectListener     mListener        = null;
    
    /**
     * An axis whose maximum offset is not above this value is treated as not scrollable, so it
     * gets no glow.
     */
    private static final float MIN_DELTA = 0.001f;
    /**
     * Gates setDeltaValue: offset changes produce glows only while this is true.
     */
    private boolean     mIsHovering     = false;

    private static final String TAG                     = "SpenScrollBar";
    private static final int    SCROLL_BAR_MARGIN       = 10;
    private static final int    SCROLL_BAR_THICK        = 10;
    private static final int    SCROLL_OFFSET           = 20;
    
    /**
     * Together these follow the touch path from ACTION_DOWN so its length can be compared with the
     * scaled touch slop.
     */
    private Path mTouchPath;
    private PathMeasure mTouchMeasure;
    private int mTouchSlopSquare;
    private boolean mIsSkipTouch;
    private long mDownTime;
    
    public SpenScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public SpenScrollBar(Context context) {
        super(context);
        this.init(context);
    }

    public SpenScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * On API 16 and later, the redraw is timed to the next animation frame.
     */
    private void drawPost() {
        if (Build.VERSION.SDK_INT >= 16) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }
    
    /**
     * Shared by all constructors; the effects must exist before setScreenInfo or any event method
     * is called.
     */
    private void init(Context context) {
        mEdgeTop = new ScrollEdgeEffect(context);
        mEdgeBottom = new ScrollEdgeEffect(context);
        mEdgeLeft = new ScrollEdgeEffect(context);
        mEdgeRight = new ScrollEdgeEffect(context);
        directionLR = Direction.NONE;
        directionTB = Direction.NONE;
        mDeltaY = 0.0f;
        mListener = null;
        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();
        // Holds the scaled touch slop in pixels, which onTouch compares directly with the path
        // length.
        mTouchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close() {
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mEdgeTop == null || mEdgeBottom == null || mEdgeLeft == null || mEdgeRight == null) {
            return;
        }
        
        // Each edge is drawn by moving the canvas origin to one corner of the frame and rotating
        // it, so the effect's default top-edge glow lines up with that side.
        boolean needsInvalidate = false;
        if (!mEdgeLeft.effect.isFinished()) {
            int savedCount = canvas.save();
            // Left edge: the origin moves to the bottom-left corner and the canvas turns 270
            // degrees, so the glow runs up the left side.
            canvas.translate(mFrameStartX, mFrameStartY + mRtoCvsItstFrmHeight);
            canvas.rotate(270.f);
            needsInvalidate |= mEdgeLeft.effect.draw(canvas);
            canvas.restoreToCount(savedCount);
        }

        if (!mEdgeRight.effect.isFinished()) {
            int savedCount = canvas.save();
            // Right edge: the origin moves to the top-right corner and the canvas turns 90
            // degrees.
            canvas.translate(mFrameStartX + mRtoCvsItstFrmWidth, mFrameStartY);
            canvas.rotate(90.f);
            needsInvalidate |= mEdgeRight.effect.draw(canvas);
            canvas.restoreToCount(savedCount);
        }

        if (!mEdgeTop.effect.isFinished()) {
            int savedCount = canvas.save();
            canvas.translate(mFrameStartX, mFrameStartY);
            canvas.rotate(0.f);
            needsInvalidate |= mEdgeTop.effect.draw(canvas);
            canvas.restoreToCount(savedCount);
        }

        if (!mEdgeBottom.effect.isFinished()) {
            int savedCount = canvas.save();
            // Bottom edge: the origin moves to the bottom-right corner and the canvas turns 180
            // degrees, so the glow points upward.
            canvas.translate(mFrameStartX + mRtoCvsItstFrmWidth, mFrameStartY + mRtoCvsItstFrmHeight);
            canvas.rotate(180.f);
            needsInvalidate |= mEdgeBottom.effect.draw(canvas);
            canvas.restoreToCount(savedCount);
        }
        
        // EdgeEffect.draw returns true while its animation is still running, so frames keep being
        // posted until every glow has faded.
        if (needsInvalidate) {
            drawPost();
        }
    }

    /**
     * Starts a vertical glow without a touch: 0 means top and 1 means bottom. Any other value only
     * triggers the redraw check.
     */
    public void onEdgeEffectStart(int dir) {
        Log.d(TAG, "onEdgeEffectStart dir=" + dir);
        
        if (dir == 0) {
            if (!mEdgeTop.effect.isFinished()) {
                mEdgeTop.effect.onRelease();
            }
            // A glow that is still running is released first, so the new pull restarts it. The
            // frame height is passed as the pull amount, whereas onTouch passes a fraction of the
            // frame.
            mEdgeTop.effect.onPull(mRtoCvsItstFrmHeight);

        } else if (dir == 1) {
            if (mListener != null) {
                mListener.onBottomEdgeEffectStarted();
            }
            if (!mEdgeBottom.effect.isFinished()) {
                mEdgeBottom.effect.onRelease();
            }
            mEdgeBottom.effect.onPull(mRtoCvsItstFrmHeight);
        }
        
        if (!mEdgeTop.effect.isFinished() || !mEdgeBottom.effect.isFinished()) {
            drawPost();
        }
    }

    /**
     * Enter and exit events clear the hovering flag; every other hover action sets it.
     */
    public void onHover(MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_EXIT) {
            mIsHovering = false;
        } else {
            mIsHovering = true;
        }
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onTouch(MotionEvent event) {
        boolean needsInvalidate = false;
        int action = event.getAction();
        action = action & MotionEvent.ACTION_MASK;
        float eventX = event.getX();
        float eventY = event.getY();

        // A new gesture always gets through the skip check because mIsSkipTouch is cleared here.
        // It also clears both directions and releases any glows.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = SystemClock.uptimeMillis();
            mIsSkipTouch = false;
            mTouchPath.reset();
            mTouchPath.moveTo(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only moves within the first 150 ms after DOWN can pull a glow. Later moves release
            // every active glow and return, so the later UP is still handled.
            long eventTime = SystemClock.uptimeMillis() - mDownTime;
            if (eventTime > 150L) {
                if (!mEdgeTop.effect.isFinished()) {
                    mEdgeTop.effect.onRelease();
                    drawPost();
                }
                if (!mEdgeBottom.effect.isFinished()) {
                    mEdgeBottom.effect.onRelease();
                    drawPost();
                }
                if (!mEdgeLeft.effect.isFinished()) {
                    mEdgeLeft.effect.onRelease();
                    drawPost();
                }
                if (!mEdgeRight.effect.isFinished()) {
                    mEdgeRight.effect.onRelease();
                    drawPost();
                }
                return;
            }
            
            mTouchPath.lineTo(event.getX(), event.getY());
            mTouchMeasure.setPath(mTouchPath, false);
            // The path is measured from the DOWN point. A move is ignored while its total traced
            // length is below the slop, so small jitter pulls nothing.
            mIsSkipTouch = mTouchMeasure.getLength() < mTouchSlopSquare;
        }
        
        if (mIsSkipTouch) {
            return;
        }
        
        // Gesture boundaries reset both directions, so the next drag re-anchors the start points.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            directionLR = Direction.NONE;
            directionTB = Direction.NONE;
            if (!mEdgeTop.effect.isFinished()) {
                mEdgeTop.effect.onRelease();
                drawPost();
            }
            if (!mEdgeBottom.effect.isFinished()) {
                mEdgeBottom.effect.onRelease();
                drawPost();
            }
            if (!mEdgeLeft.effect.isFinished()) {
                mEdgeLeft.effect.onRelease();
                drawPost();
            }
            if (!mEdgeRight.effect.isFinished()) {
                mEdgeRight.effect.onRelease();
                drawPost();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {

            // The anchor is taken only on the first move that finds the view at an edge. Later
            // moves measure from it while the direction stays non-NONE.
            if (mMaxDeltaX > SpenScrollBar.MIN_DELTA) {
                if (directionLR == Direction.NONE) {
                    mEdgeLeft.start = eventX;
                    mEdgeRight.start = eventX;
                }

                // floor() lets a fractional maximum still count. With max 812.6, an offset of
                // 812.3 is at least 812, so the drag is at the right end.
                if (mDeltaX <= 0.f) { // 왼쪽 끝
                    directionLR = Direction.LEFT;
                } else if (mDeltaX >= Math.floor(mMaxDeltaX)) { // 오른쪽 끝
                    directionLR = Direction.RIGHT;
                } else {
                    directionLR = Direction.NONE;
                }

                switch (directionLR) {
                case LEFT:
                    // The pull is a fraction of the frame width. With start 100, x 160 and width
                    // 600, the left pull is 0.1. For the right edge with start 500 and x 440, it
                    // is (500 - 440) / 600 = 0.1.
                    mEdgeLeft.effect.onPull((eventX - mEdgeLeft.start) / mRtoCvsItstFrmWidth);
                    needsInvalidate = true;
                    break;
                case RIGHT:
                    mEdgeRight.effect.onPull((mEdgeRight.start - eventX) / mRtoCvsItstFrmWidth);
                    needsInvalidate = true;
                    break;
                case NONE:
                    break;
                default:
                    break;
                }
            }

            // The vertical axis mirrors the horizontal one, using the Y coordinates and the frame
            // height.
            if (mMaxDeltaY > SpenScrollBar.MIN_DELTA) {
                if (directionTB == Direction.NONE) {
                    mEdgeTop.start = eventY;
                    mEdgeBottom.start = eventY;
                }

                if (mDeltaY <= 0.f) { // 위 끝
                    directionTB = Direction.TOP;
                } else if (mDeltaY >= Math.floor(mMaxDeltaY)) { // 아래 끝
                    directionTB = Direction.BOTTOM;
                } else {
                    directionTB = Direction.NONE;
                }

                switch (directionTB) {
                case TOP:
                    mEdgeTop.effect.onPull((eventY - mEdgeTop.start) / mRtoCvsItstFrmHeight);
                    needsInvalidate = true;
                    break;
                case BOTTOM:
                    // The listener is told only when the bottom glow goes from finished to active,
                    // not on every move that keeps it pulled.
                    if (mEdgeBottom.effect.isFinished() && mListener != null) {
                        mListener.onBottomEdgeEffectStarted();
                    }
                    mEdgeBottom.effect.onPull((mEdgeBottom.start - eventY) / mRtoCvsItstFrmHeight);
                    needsInvalidate = true;
                    break;
                case NONE:
                    break;
                default:
                    break;
                }
            }

        }

        // Vertical glows that are still fading keep the view redrawing. Horizontal glows rely on
        // onDraw's own loop.
        if (!mEdgeTop.effect.isFinished() || !mEdgeBottom.effect.isFinished()) {
            needsInvalidate = true;
        }

        if (needsInvalidate) {
            drawPost();
        }
    }
    
    /**
     * Always stores the new offsets, which onTouch reads later. Only while hovering does it also
     * glow the vertical edges; the horizontal offsets trigger nothing here.
     */
    public void setDeltaValue(float deltaX, float deltaY, float maxDeltaX, float maxDeltaY) {
        Log.d(TAG, "setDeltaValue deltaX=" + deltaX + ", deltaY=" + deltaY + " maxDeltaX=" + maxDeltaX + ", maxDeltaY=" + maxDeltaY);
        boolean needsInvalidate = false;
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mMaxDeltaX = maxDeltaX;
        mMaxDeltaY = maxDeltaY;

        if (!mIsHovering) {
            return;
        }

        if (mMaxDeltaY > SpenScrollBar.MIN_DELTA) {
            // Unlike onTouch, the edges here need exact equality: 0 for the top and exactly
            // floor(max) for the bottom.
            if (mDeltaY == 0) { // Top
                directionTB = Direction.TOP;
            } else if (mDeltaY == Math.floor(mMaxDeltaY)) { // Bottom
                directionTB = Direction.BOTTOM;
            } else {
                directionTB = Direction.NONE;
            }

            switch (directionTB) {
            case TOP:
                mEdgeTop.effect.onPull(mRtoCvsItstFrmHeight);
                needsInvalidate = true;
                break;
            case BOTTOM:
                if (mEdgeBottom.effect.isFinished() && mListener != null) {
                    mListener.onBottomEdgeEffectStarted();
                }
                mEdgeBottom.effect.onPull(mRtoCvsItstFrmHeight);
                needsInvalidate = true;
                break;
            // When the offset moves away from both ends, any running vertical glow is released so
            // it fades out.
            case NONE:
                if (!mEdgeTop.effect.isFinished()) {
                    mEdgeTop.effect.onRelease();
                }

                if (!mEdgeBottom.effect.isFinished()) {
                    mEdgeBottom.effect.onRelease();
                }
                break;
            default:
                break;
            }

            if (!mEdgeTop.effect.isFinished() || !mEdgeBottom.effect.isFinished()) {
                needsInvalidate = true;
            }

            if (needsInvalidate) {
                drawPost();
            }
        }
    }

    public void setEdgeEffectListener(SpenScrollBarEdgeEffectListener listener) {
        mListener = listener;
    }
    
    /**
     * Must be called before drawing or pulling. Until then the frame size is zero, so every glow
     * is drawn at the origin and the pull fractions in onTouch divide by zero.
     */
    public void setScreenInfo(int width, int height, int startX, int startY) {
        Log.d(TAG, "setScreenInfo width=" + width + ", height=" + height + ", startX=" + startX + ", startY=" + startY);
        mRtoCvsItstFrmWidth = width;
        mRtoCvsItstFrmHeight = height;
        mFrameStartX = startX;
        mFrameStartY = startY;
        
        // The left and right effects are drawn rotated a quarter turn, so their width and height
        // are swapped compared with the top and bottom effects.
        mEdgeLeft.effect.setSize(mRtoCvsItstFrmHeight, mRtoCvsItstFrmWidth);
        mEdgeRight.effect.setSize(mRtoCvsItstFrmHeight, mRtoCvsItstFrmWidth);
        mEdgeTop.effect.setSize(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight);
        mEdgeBottom.effect.setSize(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight);
    }
}
