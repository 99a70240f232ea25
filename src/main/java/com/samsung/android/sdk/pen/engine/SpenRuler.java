/*
 * Draws a ruler image that the user can drag and rotate with fingers, and projects touch points
 * onto its top edge. The ruler's state is an unrotated rectangle, mRect, plus an angle, mRotate,
 * in degrees about that rectangle's center. Drawing, hit tests and projection each rotate through
 * that same center. setScreenSize must run first, because it gives the empty rectangle its size
 * and position. onTouchEvent chooses a drag, edge-rotate or two-finger-rotate mode on each down
 * and applies it on later moves. While the image is shown, each draw queues an invalidate through
 * UpdateHandler, so the view keeps redrawing until a DISMISS fade sets mShow false.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EdgeEffect;

import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

class SpenRuler extends View {

    /**
     * Width in pixels of the band at each end of the unrotated ruler where a down starts edge
     * rotation. With RULER_WIDTH 1600, this leaves a 1200 px middle band that drags the ruler.
     */
    private static final int EDGE_ROTATE_REGION_WIDTH = 200;
    private static final String TAG = "SpenRuler";
    /**
     * Default ruler size, used only by setScreenSize when mRect is still all zero. For example, a
     * 1080x1920 screen gives the rect (-260, 810, 1340, 1110).
     */
    private static final int RULER_HEIGHT = 300;
    private static final int RULER_WIDTH = 1600;
    private static final int INVALID_POINTER_ID = -1; // The ‘active pointer’ is the one currently moving our object.
    /**
     * Values of mTouchActionType, which selects the branch that ACTION_MOVE runs. NORMAL makes
     * moves do nothing.
     */
    private static final int TOUCH_ACTION_TYPE_NORMAL = 0;
    private static final int TOUCH_ACTION_TYPE_MOVE = 1;
    private static final int TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE = 2;
    private static final int TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE = 3;
    private static final int TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE = 4;

    private boolean mEnable;
    /**
     * Controls whether onDraw paints the image. init sets it true, and the end of the DISMISS fade
     * sets it false.
     */
    private boolean mShow = false;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mDeltaX;
    private float mDeltaY;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Rotation in degrees, applied clockwise on screen by Canvas.rotate. The rotate handlers store
     * whole degrees wrapped into [0, 360).
     */
    private float mRotate;
    /**
     * Bounds of the ruler before rotation, in view coordinates. Rotation is applied around its
     * center at draw time and undone in hit tests.
     */
    private Rect mRect;
    private int mScreenW;
    private int mScreenH;
    private SPenUtilImage mDrawableImg;
    private Drawable mBgImage;
    private Paint mPaint;
    private UpdateHandler mHandler;
    private int mRtoCvsItstFrmWidth;
    private int mRtoCvsItstFrmHeight;
    private int mFrameStartX;
    private int mFrameStartY;
    private int mRatioBitmapW;
    private int mRatioBitmapH;
    /**
     * The ruler's rotated top-left corner (A), its rotated top-right corner (B), its center (C)
     * and the A-to-B length. getProjectionInfo recomputes them on every call.
     */
    private double mAX, mAY;
    private double mBX, mBY;
    private double mCX, mCY;
    private double mLength;
    /**
     * Two points whose direction from point 1 to point 2 gives the new angle. findRotatePoint puts
     * the finger that is further left in the ruler's own frame into point 1.
     */
    private int prevX1 = 0;
    private int prevY1 = 0;
    private int prevX2 = 0;
    private int prevY2 = 0;
    private int mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
    /**
     * Maps MotionEvent tool types to TOUCH_ACTION_TYPE values. SparseIntArray.get returns 0, which
     * is TOUCH_ACTION_TYPE_NORMAL, for keys that were never put.
     */
    private SparseIntArray mToolAndActionMap;

    public SpenRuler(Context context) {
        super(context);
        this.init(context);
    }

    public SpenRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public SpenRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Needs exactly two pointers and returns false otherwise. It orders the two pointers by x in
     * the ruler's unrotated frame so the angle from point 1 to point 2 follows the ruler's current
     * orientation. For example, at 0° with fingers at (900,500) and (100,500), sorting gives 0°;
     * without it the angle would be 180°.
     */
    private boolean findRotatePoint(MotionEvent event) {
        if (event.getPointerCount() != 2)
            return false;

        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);

        // Rotating by -mRotate undoes the ruler's rotation. Only the resulting x is needed to
        // order the fingers.
        double rad = Math.toRadians(-mRotate);

        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        int centerX = mRect.centerX();
        int centerY = mRect.centerY();

        double rotateXAxis0 = (x0 - centerX) * cos - (y0 - centerY) * sin + centerX;
        double rotateXAxis1 = (x1 - centerX) * cos - (y1 - centerY) * sin + centerX;

        if (rotateXAxis0 < rotateXAxis1) {
            prevX1 = (int) x0;
            prevY1 = (int) y0;
            prevX2 = (int) x1;
            prevY2 = (int) y1;
        } else {
            prevX1 = (int) x1;
            prevY1 = (int) y1;
            prevX2 = (int) x0;
            prevY2 = (int) y0;
        }

        return true;
    }

    /**
     * Rotates (x, y) by -degree around the center, truncating the offsets to int before adding the
     * center back. For example, degree 90, center (0,0) and point (0,10) give cos 0 and sin -1, so
     * x' = 0 - 10*(-1) = 10 and y' = 0, which is (10, 0).
     */
    private PointF getRotatePoint(float x, float y, float degree, float centerX, float centerY) {
        double radian = Math.toRadians(-degree);

        double cos = Math.cos(radian);
        double sin = Math.sin(radian);

        double rotateXAxis = (x - centerX) * cos - (y - centerY) * sin;
        double rotateYAxis = (x - centerX) * sin + (y - centerY) * cos;

        return new PointF((int) rotateXAxis + centerX, (int) rotateYAxis + centerY);
    }

    /**
     * Shared by every constructor. mRect stays empty until setScreenSize sizes it, the ruler
     * starts disabled but shown, and key 5 starts mapped to the move action.
     */
    private void init(Context context) {
        Log.d(TAG, " !!! !!! init() Called");
        this.mEnable = false;
        this.mShow = true;

        this.mRect = new Rect();
        this.mRotate = 0.0f;
        this.mPaint = new Paint();
        this.mPaint.setColor(0x80A1A3A5);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mDrawableImg = new SPenUtilImage(context, "", 1.0f);
        // mBgImage may be null; onDraw checks for that before drawing it.
        this.mBgImage = this.mDrawableImg.setDrawableImg("tool_ruler");

        this.mHandler = new UpdateHandler(this);

        this.mToolAndActionMap = new SparseIntArray(10);
        this.mToolAndActionMap.put(5, TOUCH_ACTION_TYPE_MOVE);
    }

    /**
     * Maps the point into the ruler's unrotated frame by rotating it -mRotate around the center,
     * then tests it against mRect, which includes left/top and excludes right/bottom. For example,
     * a 1600x300 ruler centered at (500,500) and rotated 90° contains (500,1200): the offset
     * (0,700) maps to (700,0), so the test point is (1200,500), inside x -300..1300.
     */
    private boolean isPointinRuler(int x, int y) {
        double rad = Math.toRadians(-mRotate);

        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        int centerX = mRect.centerX();
        int centerY = mRect.centerY();

        double rotateXAxis = (x - centerX) * cos - (y - centerY) * sin;
        double rotateYAxis = (x - centerX) * sin + (y - centerY) * cos;

        return this.mRect.contains(centerX + (int) rotateXAxis, centerY + (int) rotateYAxis);
    }

    /**
     * Releases the rect, paint, map and image. Methods that read mRect or mToolAndActionMap must
     * not run after this.
     */
    public void close() {
        this.mRect = null;
        this.mPaint = null;
        if(mToolAndActionMap != null) {
            mToolAndActionMap.clear();
            mToolAndActionMap = null;
        }
        if (this.mDrawableImg != null) {
            this.mDrawableImg.close();
            this.mDrawableImg = null;
        }
    }

    public void enableRuler(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * Projects the event's first pointer onto the line through the rotated top edge. It takes the
     * unit vector u = (B - A) / length, the position along the line t = u·(P - A), and the
     * perpendicular offset. For example, at 0° with rect (0,100,1600,400), a touch at (300,80)
     * gives t = 300 and offset -20, so the result is distance 20 at (300,100). t is not clamped,
     * so the point can lie beyond either end of the ruler.
     */
    public ProjectionInfo getProjectionInfo(MotionEvent event) {
        float touchPointX = event.getX();
        float touchPointY = event.getY();
        double sin = Math.sin(Math.toRadians(this.mRotate));
        double cos = Math.cos(Math.toRadians(this.mRotate));

        // Uses float division so an odd left+right keeps its half pixel, whereas Rect.centerX
        // rounds down to an int.
        this.mCX = (this.mRect.right + this.mRect.left) / 2.0f;
        this.mCY = (this.mRect.bottom + this.mRect.top) / 2.0f;
        // Corners are rotated by +mRotate, the same direction in which onDraw's canvas.rotate
        // draws them.
        this.mAX = (this.mRect.left - this.mCX) * cos - (this.mRect.top - this.mCY) * sin + this.mCX;
        this.mAY = (this.mRect.left - this.mCX) * sin + (this.mRect.top - this.mCY) * cos + this.mCY;
        this.mBX = (this.mRect.right - this.mCX) * cos - (this.mRect.top - this.mCY) * sin + this.mCX;
        this.mBY = (this.mRect.right - this.mCX) * sin + (this.mRect.top - this.mCY) * cos + this.mCY;

        this.mLength = Math.sqrt((this.mAX - this.mBX) * (this.mAX - this.mBX) + (this.mAY - this.mBY) * (this.mAY - this.mBY));

        double temp1 = (this.mBX - this.mAX) / this.mLength;
        double temp2 = (this.mBY - this.mAY) / this.mLength;

        double temp3 = temp1 * (touchPointX - this.mAX) + temp2 * (touchPointY - this.mAY); //x
        double temp4 = -temp2 * (touchPointX - this.mAX) + temp1 * (touchPointY - this.mAY); //y

        ProjectionInfo projectionInfo = new ProjectionInfo();
        projectionInfo.distance = (float) Math.abs(temp4);
        projectionInfo.x = (float) (this.mAX + temp1 * temp3); //convert to x,y point
        projectionInfo.y = (float) (this.mAY + temp3 * temp2); //convert to x,y point

        return projectionInfo;
    }

    public boolean isEnable() {
        return (mEnable ? true : false);
    }

    /**
     * Reports mShow rather than mEnable.
     */
    public boolean isWorking() {
        return this.mShow;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean update = false;
        if (this.mRotate != 0.0f) {
            canvas.save();
            canvas.rotate(this.mRotate, (this.mRect.left + this.mRect.right) / 2.0f, (this.mRect.top + this.mRect.bottom) / 2.0f);
        }

        if (this.mBgImage != null && this.mShow ) {
            this.mBgImage.setBounds(this.mRect.left, this.mRect.top, this.mRect.right, this.mRect.bottom);
            this.mBgImage.draw(canvas);
            update = true;
        }

        if (this.mRotate != 0.0f) {
            canvas.restore();
        }

        // Each draw that painted the image queues an UPDATE, which calls invalidate, so redrawing
        // repeats for as long as the image is shown.
        if (update) {
            this.mHandler.sendEmptyMessage(UpdateHandler.UPDATE);
        }
    }

    /**
     * Requests a redraw for every event passed in. The ruler's geometry changes only in
     * onTouchEvent.
     */
    public void onTouch(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int toolType = event.getToolType(0);
        if (toolType == MotionEvent.TOOL_TYPE_FINGER
                && (mToolAndActionMap.get(toolType) == TOUCH_ACTION_TYPE_MOVE || mToolAndActionMap.get(5) == TOUCH_ACTION_TYPE_MOVE)
                && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN
                && action == MotionEvent.ACTION_MOVE) {
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bUsed = false;
        int toolType = event.getToolType(0);
        if (toolType != MotionEvent.TOOL_TYPE_FINGER) {
            return bUsed;
        }

        int action = event.getAction();
        int pointerIndex, pointerId;
        if (isPointinRuler((int) event.getX(), (int) event.getY())) {
            bUsed = true;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final float x = event.getX();
                    final float y = event.getY();
                    PointF rotatePoint;
                    // Moves the down point into the ruler's unrotated frame to choose the mode
                    // from its x. For example, with the rect at -260..1340, an x in -260..-60
                    // rotates from the left edge, 1140..1340 rotates from the right edge, and
                    // anything else drags.
                    if (mRotate != 0.0f) {
                        rotatePoint = getRotatePoint(x, y, mRotate, mRect.centerX(), mRect.centerY());
                    } else {
                        rotatePoint = new PointF(x, y);
                    }

                    if (mRect.left <= rotatePoint.x && rotatePoint.x <= mRect.left + EDGE_ROTATE_REGION_WIDTH) {
                        mTouchActionType = TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE;
                    } else if (mRect.right - EDGE_ROTATE_REGION_WIDTH <= rotatePoint.x && rotatePoint.x <= mRect.right) {
                        mTouchActionType = TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE;
                    } else {
                        mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
                    }

                    mLastTouchX = x;
                    mLastTouchY = y;
                    // The pointer id is kept rather than the index, so later moves track the same
                    // finger while indices shift as other fingers come and go.
                    mActivePointerId = event.getPointerId(0);

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The new pointer's position is read by its index and tested against the
                    // ruler.
                    pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    int pointerID_x = (int) event.getX(pointerIndex), pointerID_y = (int) event.getY(pointerIndex);

                    // A second finger on the ruler switches to two-finger rotation whatever the
                    // current mode; a second finger off the ruler leaves the mode unchanged.
                    if (isPointinRuler(pointerID_x, pointerID_y)) {
                        mTouchActionType = TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Shifts every side of mRect by the integer part of the delta, then stores the
                    // exact position as the new reference for the next move.
                    if (mTouchActionType == TOUCH_ACTION_TYPE_MOVE) {
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);

                        float deltaX = x - mLastTouchX;
                        float deltaY = y - mLastTouchY;

                        mRect.left += (int) deltaX;
                        mRect.top += (int) deltaY;
                        mRect.right += (int) deltaX;
                        mRect.bottom += (int) deltaY;

                        mLastTouchX = x;
                        mLastTouchY = y;
                    } else if (mTouchActionType == TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE) {
                        // The angle of the line from the left finger to the right finger,
                        // truncated to whole degrees and wrapped into [0, 360). For example,
                        // (100,500) to (600,0) gives atan2(-500, 500) = -45°, stored as 315. If
                        // the pointer count is no longer two, the mode drops to NORMAL.
                        if (findRotatePoint(event)) {
                            double radian = Math.atan2(prevY2 - prevY1, prevX2 - prevX1);
                            double degree = (int) Math.toDegrees(radian);
                            Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + degree);
                            if (degree < 0) {
                                degree += 360;
                                Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE EEEE - " + degree);
                            }
                            Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + degree);
                            mRotate = (int) degree;
                        } else {
                            mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
                        }
                    } else if (mTouchActionType == TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE) {
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        prevX1 = (int) event.getX(pointerIndex);
                        prevY1 = (int) event.getY(pointerIndex);
                        Log.e(TAG, " !!! !!! edge 111111111  00 r1 " + mRotate);
                        Log.e(TAG, " !!! !!! edge 111111111  00 " + getRotatePoint(mRect.right, (mRect.top + mRect.bottom) / 2, mRotate, mRect.centerX(), mRect.centerY()));
                        prevX2 = mRect.centerX();
                        prevY2 = mRect.centerY();

                        double radian = Math.atan2(prevY2 - prevY1, prevX2 - prevX1);
                        double degree = (int)Math.toDegrees(radian);
                        mRotate = (degree < 0) ? (float) (degree + 360) : (float)degree;
                    } else if (mTouchActionType == TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE) {
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        prevX1 = (int) (mRect.centerX());
                        prevY1 = (int) (mRect.centerY());
                        Log.e(TAG, " !!! !!! edge 111111111  00 r1 " + mRotate);
                        Log.e(TAG, " !!! !!! edge 111111111  00 " + getRotatePoint(mRect.right, (mRect.top + mRect.bottom) / 2, mRotate, mRect.centerX(), mRect.centerY()));
                        prevX2 = (int) event.getX(pointerIndex);
                        prevY2 = (int) event.getY(pointerIndex);

                        double radian = Math.atan2(prevY2 - prevY1, prevX2 - prevX1);
                        double degree = (int)Math.toDegrees(radian);
                        mRotate = (degree < 0) ? (float) (degree + 360) : (float)degree;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                // Ends any gesture: no pointer is tracked and later moves do nothing until the
                // next down.
                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
                    break;
                }
                // If the lifting finger was the tracked one, tracking passes to the other of
                // indices 0 and 1. The reference point is reset to that finger so the drag does
                // not jump. The mode then becomes a drag whatever it was before, so the finger
                // left after a two-finger rotation moves the ruler.
                case MotionEvent.ACTION_POINTER_UP: {
                    pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = event.getX(newPointerIndex);
                        mLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
                    break;
                }
            }
        }

        return bUsed;
    }

    public void setRatioBitmapSize(int w, int h) {
        this.mRatioBitmapW = w;
        this.mRatioBitmapH = h;
    }

    public void setScreenInfo(int width, int height, int startX, int startY) {
        Log.d(TAG, "setScreenInfo mRtoCvsItstFrmWidth=" + width + ", mRtoCvsItstFrmHeight="
                + height + ", startX=" + startX + ", startY=" + startY);
        this.mRtoCvsItstFrmWidth = width;
        this.mRtoCvsItstFrmHeight = height;
        this.mFrameStartX = startX;
        this.mFrameStartY = startY;
    }

    /**
     * Places a RULER_WIDTH x RULER_HEIGHT ruler centered on the screen only while mRect is still
     * all zero, and seeds A, B and the length for an unrotated top edge. Later calls store the
     * size but leave an already placed ruler where it is.
     */
    public void setScreenSize(int width, int height) {
        this.mScreenW = width;
        this.mScreenH = height;
        if(mRect.left == 0 && mRect.top == 0 && mRect.right == 0 && mRect.bottom == 0) {
            mRect.set(mScreenW / 2 - RULER_WIDTH / 2, mScreenH / 2 - RULER_HEIGHT / 2, mScreenW / 2 + RULER_WIDTH / 2, mScreenH / 2 + RULER_HEIGHT / 2);
            mAX = mRect.left;
            mAY = mRect.top;
            mBX = mRect.right;
            mBY = mRect.top;
            mLength = mBX - mAX;
        }
    }

    /**
     * Overrides the action for one tool type; keys are MotionEvent tool-type values.
     */
    public void setToolTypeAction(int toolType, int action) {
        this.mToolAndActionMap.put(toolType, action);
    }

    /**
     * Result of getProjectionInfo: the perpendicular distance from the touch to the top-edge line
     * and the foot point on that line.
     */
    public static class ProjectionInfo {
        float distance, x, y;
    }

    /**
     * Horizontal and vertical directions held by the EdgeEffectLR and EdgeEffectTB direction
     * fields, which start at NONE.
     */
    private enum DirectionLR {
        NONE,
        LEFT,
        RIGHT
    }

    private enum DirectionTB {
        NONE, /* No Direction */
        TOP,
        BOTTOM
    }

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep the view alive.
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * view.
     */
    @SuppressLint("HandlerLeak")
    private class UpdateHandler extends Handler {
        public final static int DISMISS = 0;
        public final static int UPDATE = 1;
        private WeakReference<View> mView;

        public UpdateHandler(SpenRuler view) {
            this.mView = new WeakReference<View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.mView != null) {
                View view = (View) this.mView.get();
                switch (msg.what) {
                    case DISMISS: {
                        // Fades the view from opaque to transparent over 200 ms.
                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(200);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {
                                Log.d(SpenRuler.TAG, "onAnimationEnd");
                                // Once mShow is false, onDraw skips the image and stops queueing
                                // UPDATE, which ends the redraw loop.
                                SpenRuler.this.mShow = false;
                            }
                        });
                        view.startAnimation(anim);
                        break;
                    }
                    case UPDATE: {
                        view.invalidate();
                        break;
                    }
                }
            }

        }
    }

    /**
     * Pairs a platform EdgeEffect with an enable flag and, through reflection, sets its private
     * mPaint to the SRC_OVER transfer mode. If the class, the field or the access fails, the stack
     * trace is printed and the effect keeps its default paint.
     */
    private class EdgeEffect2 {
        public EdgeEffect effect;
        public boolean enable;

        public EdgeEffect2(Context context) {
            this.effect = new EdgeEffect(context);
            this.enable = false;
            try {
                Field field = Class.forName("android.widget.EdgeEffect").getDeclaredField("mPaint");
                field.setAccessible(true);
                ((Paint) field.get(this.effect)).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        public void close() {
            this.effect = null;
        }
    }

    /**
     * Adds a left/right direction and the x at which the horizontal effect started. close only
     * delegates to the base.
     */
    private class EdgeEffectLR extends EdgeEffect2 {
        public SpenRuler.DirectionLR direction = SpenRuler.DirectionLR.NONE;
        public float startX = 0.0F;

        public EdgeEffectLR(Context context) {
            super(context);
        }

        @Override
        public void close() {
            super.close();
        }
    }

    /**
     * Adds a top/bottom direction and the y at which the vertical effect started. close only
     * delegates to the base.
     */
    private class EdgeEffectTB extends EdgeEffect2 {
        public SpenRuler.DirectionTB direction = SpenRuler.DirectionTB.NONE;
        public float startY = 0.0F;

        public EdgeEffectTB(Context context) {
            super(context);
        }

        @Override
        public void close() {
            super.close();
        }
    }
}
