/*
 * Draws overscroll glows along the edges of the view, driven by scroll state that its owner pushes
 * in. setScreenInfo sizes the glows, setDeltaValue stores the current and maximum offsets on each
 * axis, and onTouch and onHover feed in events. A touch move made while an offset sits at 0 or at
 * the floored maximum pulls the glow on that side by the finger's travel as a fraction of the
 * screen. Down, up and cancel release every glow, and onDraw keeps posting frames while any glow
 * is still drawing.
 */
package com.samsung.android.sdk.composer.scrollbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.samsung.android.sdk.pen.engineimpl.widget.ScrollEdgeEffect;

public class SpenScrollBar extends View {

    //*******************************************************************
    //  Definition
    //*******************************************************************
    private static final String TAG = "SpenScrollBar";
    //*******************************************************************
    //  enum
    //*******************************************************************
    private enum Direction {
        NONE,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
    //*******************************************************************
    //  private vars
    //*******************************************************************
    private static final float MIN_DELTA = 0.001f;

    // screen info
    private int mScreenWidth;
    private int mScreenHeight;

    // Edgeeffect info
    private ScrollEdgeEffect mEdgeTop;
    private ScrollEdgeEffect mEdgeBottom;
    private ScrollEdgeEffect mEdgeLeft;
    private ScrollEdgeEffect mEdgeRight;

    // Direction
    public Direction mDirectionLR;
    public Direction mDirectionTB;

    // Delta
    private float mDeltaX;
    private float mDeltaY;
    private float mMaxDeltaX;
    private float mMaxDeltaY;

    // listener
    private SpenScrollBarEdgeEffectListener mListener = null;

    // hovering
    private boolean mIsHovering = false;
    /**
     * Touch filter state: the down time bounds a 150 ms window, the path and measure track the
     * finger's travel, and the scaled touch slop in pixels is the travel threshold.
     */
    private long mDownTime;
    private boolean mIsSkipTouch;
    private Path mTouchPath;
    private PathMeasure mTouchMeasure;
    private int mTouchSlopSquare;

    /** @hide */
    public SpenScrollBar(Context context) {
        super(context);
        init(context);
    }

    /** @hide */
    public SpenScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** @hide */
    public SpenScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mEdgeTop = new ScrollEdgeEffect(context);
        mEdgeBottom = new ScrollEdgeEffect(context);
        mEdgeLeft = new ScrollEdgeEffect(context);
        mEdgeRight = new ScrollEdgeEffect(context);
        mDirectionLR = Direction.NONE;
        mDirectionTB = Direction.NONE;
        mDeltaY = 0.0f;
        mListener = null;
        mTouchPath = new Path();
        mTouchMeasure = new PathMeasure();
        mTouchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Start is re-recorded on every move while the direction is NONE, so the pull is measured from
     * the first move that found the content at an edge. Example: at offset 0 with a start of 100,
     * a move to 340 on a 1080-wide screen pulls the left glow by 240 / 1080, about 0.22.
     */
    private void UpdateEdgeEffectLR(float touchX) {
        if (mDirectionLR == Direction.NONE) {
            mEdgeLeft.start = touchX;
            mEdgeRight.start = touchX;
        }

        if (mDeltaX <= 0.0f) {
            mDirectionLR = Direction.LEFT;
        } else if (mDeltaX >= Math.floor(mMaxDeltaX)) {
            mDirectionLR = Direction.RIGHT;
        } else {
            mDirectionLR = Direction.NONE;
        }

        switch (mDirectionLR) {
            case LEFT:
                mEdgeLeft.effect.onPull((touchX - mEdgeLeft.start) / mScreenWidth);
                break;
            case RIGHT:
                mEdgeRight.effect.onPull((mEdgeRight.start - touchX) / mScreenWidth);
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same scheme as UpdateEdgeEffectLR on the vertical axis. A bottom pull first
     * notifies the listener if the bottom glow is finished.
     */
    private void UpdateEdgeEffectTB(float touchY) {
        if (mDirectionTB == Direction.NONE) {
            mEdgeTop.start = touchY;
            mEdgeBottom.start = touchY;
        }

        if (mDeltaY <= 0.0f) {
            mDirectionTB = Direction.TOP;
        } else if (mDeltaY >= Math.floor(mMaxDeltaY)) {
            mDirectionTB = Direction.BOTTOM;
        } else {
            mDirectionTB = Direction.NONE;
        }

        switch (mDirectionTB) {
            case TOP:
                mEdgeTop.effect.onPull((touchY - mEdgeTop.start) / mScreenHeight);
                break;
            case BOTTOM:
                if (mEdgeBottom.effect.isFinished() && mListener != null) {
                    mListener.onBottomEdgeEffectStarted();
                }
                mEdgeBottom.effect.onPull((mEdgeBottom.start - touchY) / mScreenHeight);
                break;
            default:
                break;
        }
    }

    /**
     * Releasing all four glows lets active ones fade, and the posted redraw starts that animation.
     */
    private void onReleaseEdgeEffect() {

        mEdgeTop.effect.onRelease();
        mEdgeBottom.effect.onRelease();
        mEdgeLeft.effect.onRelease();
        mEdgeRight.effect.onRelease();
        drawPost();
    }

    /**
     * A move more than 150 ms after the down releases all glows and returns true. A move whose
     * total path since the down is shorter than the touch slop sets mIsSkipTouch. A down clears
     * the flag and starts a new path.
     */
    private boolean UpdateSkipTouch(MotionEvent event, int action) {
        boolean is_skip = false;

        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = SystemClock.uptimeMillis();
            mIsSkipTouch = false;
            mTouchPath.reset();
            mTouchPath.moveTo(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (SystemClock.uptimeMillis() - mDownTime > 150) {
                onReleaseEdgeEffect();
                return true;
            }
            mTouchPath.lineTo(event.getX(), event.getY());
            mTouchMeasure.setPath(mTouchPath, false);
            mIsSkipTouch = mTouchMeasure.getLength() < mTouchSlopSquare;
        }
        return is_skip;
    }

    /**
     * Down, up and cancel reset both directions and release every glow. A move pulls only along
     * axes whose range is above MIN_DELTA.
     */
    private void updateEdgeEffect(MotionEvent event, int action) {

        float X = event.getX();
        float Y = event.getY();

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
            || action == MotionEvent.ACTION_CANCEL)
        {
            mDirectionLR = Direction.NONE;
            mDirectionTB = Direction.NONE;
            onReleaseEdgeEffect();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mMaxDeltaX > MIN_DELTA) {
                UpdateEdgeEffectLR(X);
            }

            if (mMaxDeltaY > MIN_DELTA) {
                UpdateEdgeEffectTB(Y);
            }
        }
        // A redraw is posted while any of the four glows is active.
        if (!mEdgeTop.effect.isFinished() || !mEdgeBottom.effect.isFinished()
            || !mEdgeLeft.effect.isFinished() || !mEdgeRight.effect.isFinished()) {
            drawPost();
        }

    }

    /**
     * On API 16 and later the invalidate is timed to the next animation frame; older releases use
     * a plain posted invalidate.
     */
    private void drawPost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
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

        // Each glow draws as if it lay along the top edge, so the canvas is moved and rotated to
        // put it on its own side. Left is rotated 270 degrees about the bottom-left corner, right
        // 90 about the top-right, and bottom 180 about the bottom-right. A true result from draw
        // posts another frame.
        int restoreCount;
        if (!mEdgeLeft.effect.isFinished()) {
            restoreCount = canvas.save();
            canvas.translate(0, mScreenHeight);
            canvas.rotate(270);
            if (mEdgeLeft.effect.draw(canvas)) {
                drawPost();
            }
            canvas.restoreToCount(restoreCount);
        }
        if (!mEdgeRight.effect.isFinished()) {
            restoreCount = canvas.save();
            canvas.translate(mScreenWidth, 0);
            canvas.rotate(90);
            if (mEdgeRight.effect.draw(canvas)) {
                drawPost();
            }
            canvas.restoreToCount(restoreCount);
        }
        if (!mEdgeTop.effect.isFinished()) {
            restoreCount = canvas.save();
            canvas.translate(0, 0);
            canvas.rotate(0);
            if (mEdgeTop.effect.draw(canvas)) {
                drawPost();
            }
            canvas.restoreToCount(restoreCount);
        }
        if (!mEdgeBottom.effect.isFinished()) {
            restoreCount = canvas.save();
            canvas.translate(mScreenWidth, mScreenHeight);
            canvas.rotate(180);
            if (mEdgeBottom.effect.draw(canvas)) {
                drawPost();
            }
            canvas.restoreToCount(restoreCount);
        }
    }

    /**
     * Starts a glow without a touch. An edgeType of 0 pulls the top glow and 1 pulls the bottom
     * glow, each released first if still active. Any other value only checks whether a redraw is
     * needed. The bottom case always notifies the listener.
     */
    public void onEdgeEffectStart(int edgeType) {
        Log.d(TAG, "onEdgeEffectStart dir=" + edgeType);

        if (edgeType == 0) { // top
            if (!mEdgeTop.effect.isFinished()) {
                mEdgeTop.effect.onRelease();
            }
            mEdgeTop.effect.onPull(mScreenHeight);
        } else if (edgeType == 1) { // bottom
            if (mListener != null) {
                mListener.onBottomEdgeEffectStarted();
            }
            if (!mEdgeBottom.effect.isFinished()) {
                mEdgeBottom.effect.onRelease();
            }
            mEdgeBottom.effect.onPull(mScreenHeight);
        }

        if (!mEdgeTop.effect.isFinished() || !mEdgeBottom.effect.isFinished()) {
            drawPost();
        }
    }

    /**
     * Enter and exit clear mIsHovering, and any other hover action, such as a hover move, sets it.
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
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;


        // A move drives a glow only if it falls inside the 150 ms window and its path has reached
        // the touch slop.
        if (!UpdateSkipTouch(event, maskedAction) && !mIsSkipTouch) {
            updateEdgeEffect(event, maskedAction);
        }
    }

    public void setDeltaValue(float deltaX, float deltaY, float maxDeltaX, float maxDeltaY)
    {
        Log.d(TAG, "setDeltaValue deltaX=" + deltaX + ", deltaY=" + deltaY + " maxDeltaX="
            + maxDeltaX + ", maxDeltaY=" + maxDeltaY);

        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mMaxDeltaX = maxDeltaX;
        mMaxDeltaY = maxDeltaY;

        // Offsets are always stored, but they move the glows only while hovering.
        if (!mIsHovering) {
            return;
        }

        // Unlike the touch path, this uses exact equality. An offset of exactly 0 pulls the top
        // glow, exactly the floored maximum pulls the bottom glow, and anything between releases
        // both. Only the vertical axis is handled here.
        if (mMaxDeltaY > MIN_DELTA) {
            if (mDeltaY == 0.0f) {
                mDirectionTB = Direction.TOP;
            } else if (mDeltaY == Math.floor(mMaxDeltaY)) {
                mDirectionTB = Direction.BOTTOM;
            } else {
                mDirectionTB = Direction.NONE;
            }

            switch (mDirectionTB) {
                case TOP:
                    mEdgeTop.effect.onPull(mScreenHeight);
                    break;
                case BOTTOM:
                    if (mEdgeBottom.effect.isFinished() && mListener != null) {
                        mListener.onBottomEdgeEffectStarted();
                    }
                    mEdgeBottom.effect.onPull(mScreenHeight);
                    break;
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
                drawPost();
            }
        }
    }

    public void setEdgeEffectListener(SpenScrollBarEdgeEffectListener listener) {
        mListener = listener;
    }

    /**
     * The content sizes are only logged. Left and right glows get height and width swapped because
     * onDraw rotates them by 90 or 270 degrees.
     */
    public void setScreenInfo(int screenWidth, int screenHeight, int contentWidth,
            int contentHeight) {
        Log.d(TAG, "setScreenInfo width=" + screenWidth + ", height=" + screenHeight
                + ", startX=" + contentWidth + ", startY=" + contentHeight);

        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        mEdgeLeft.effect.setSize(mScreenHeight, mScreenWidth);
        mEdgeRight.effect.setSize(mScreenHeight, mScreenWidth);
        mEdgeTop.effect.setSize(mScreenWidth, mScreenHeight);
        mEdgeBottom.effect.setSize(mScreenWidth, mScreenHeight);
    }
}
