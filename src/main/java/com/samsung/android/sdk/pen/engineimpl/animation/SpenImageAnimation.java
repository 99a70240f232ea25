/*
 * Fades a bitmap in over a background bitmap on a plain Canvas. startAnimation takes the bitmap
 * and its document rect. Each 30 ms timer message recomputes the screen rect, raises the paint
 * alpha from the opacity table, asks the listener to redraw and reschedules itself, until the
 * count passes 15 and onFinish fires. drawAnimation paints the current state whenever the host
 * draws. The class takes over both bitmaps it is handed and recycles them on replacement, on
 * completion and on close.
 */
package com.samsung.android.sdk.pen.engineimpl.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SpenImageAnimation extends Handler {
    private static final int NUMBER_FRAME = 15;
    private static final int TIMER_INTERVAL = 30;
    private static final int[] mArrOpacity;
    private Paint mBitmapPaint;
    private int mCount;
    private float mDeltaX;
    private float mDeltaY;
    private Bitmap mDst;
    private Rect mDstRect;
    private Rect mDrawRect;
    private Listener mListener;
    private float mRatio;
    /**
     * Draws the background with SRC transfer mode, which replaces the pixels under mDrawRect
     * instead of blending over them.
     */
    private Paint mSrcPaint;
    private Bitmap mSrc;
    private Rect mSrcRect;
    private int mStartX;
    private int mStartY;
    private boolean mWorking;

    public interface Listener {
        void onFinish();

        void onUpdate();

        void onUpdateCanvasLayer(Canvas canvas);
    }

    static {
        mArrOpacity = new int[]{15, 25, 35, 45, 75, 95, 105, 115, 120, 170, 190, 210, 230, 250, 255, 255};
    }

    public SpenImageAnimation(Listener listener) {
        this.mListener = listener;
        this.mSrcPaint = new Paint();
        this.mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.mSrcPaint.setAntiAlias(true);
        this.mBitmapPaint = new Paint();
        this.mDrawRect = new Rect();
    }

    private void endAnimation() {
        removeMessages(0);
        this.mWorking = false;
        if (this.mListener != null) {
            this.mListener.onFinish();
        }
        // onFinish runs before the bitmaps are recycled, so a drawAnimation reached from inside
        // onFinish still finds them valid.
        if (this.mSrc != null && !this.mSrc.isRecycled()) {
            this.mSrc.recycle();
            this.mSrc = null;
        }
        if (this.mDst != null && !this.mDst.isRecycled()) {
            this.mDst.recycle();
            this.mDst = null;
        }
    }

    // Maps a document-space rect to screen space using the current pan offset and zoom ratio.
    private void relativeCoordinate(Rect destination, Rect source) {
        destination.left = (int) Math.floor((source.left - this.mDeltaX) * this.mRatio);
        destination.right = (int) Math.ceil((source.right - this.mDeltaX) * this.mRatio);
        destination.top = (int) Math.floor((source.top - this.mDeltaY) * this.mRatio);
        destination.bottom = (int) Math.ceil((source.bottom - this.mDeltaY) * this.mRatio);
    }

    public void close() {
        removeMessages(0);
        this.mWorking = false;
        if (this.mSrc != null && !this.mSrc.isRecycled()) {
            this.mSrc.recycle();
            this.mSrc = null;
        }
        if (this.mDst != null && !this.mDst.isRecycled()) {
            this.mDst.recycle();
            this.mDst = null;
        }
    }

    public void drawAnimation(Canvas canvas) {
        // startAnimation must run first, because this line reads mSrcRect and mDstRect, which it
        // sets.
        Log.d("SpenAnimDebug", "drawAnimation srcRect=" + this.mSrcRect.toShortString() + " dstRect=" + this.mDstRect.toShortString());
        if (this.mListener != null) {
            this.mListener.onUpdateCanvasLayer(canvas);
        }
        if (this.mSrc != null && !this.mSrc.isRecycled()) {
            // mSrcRect comes from the animated bitmap, so the background is sampled over that same
            // region. The second draw uses the fading alpha in mBitmapPaint.
            canvas.drawBitmap(this.mSrc, this.mSrcRect, this.mDrawRect, this.mSrcPaint);
        }
        if (this.mDst != null && !this.mDst.isRecycled()) {
            canvas.drawBitmap(this.mDst, this.mSrcRect, this.mDrawRect, this.mBitmapPaint);
        }
    }

    public void handleMessage(Message msg) {
        int previousCount = this.mCount;
        this.mCount = previousCount + 1;
        // Ticks with previous counts 0 to 14 set the alphas mArrOpacity[1] to mArrOpacity[15] and
        // reschedule. The sixteenth tick ends the animation instead.
        if (previousCount == 15) {
            endAnimation();
            return;
        }
        // The rect is recomputed on every tick, so pan or zoom changes made through
        // setCanvasInformation during the animation take effect on the next frame.
        relativeCoordinate(this.mDrawRect, this.mDstRect);
        this.mDrawRect.offset(this.mStartX, this.mStartY);
        this.mBitmapPaint.setAlpha(mArrOpacity[this.mCount]);
        if (this.mListener != null) {
            this.mListener.onUpdate();
        }
        sendEmptyMessageDelayed(0, 30);
    }

    public boolean isWorking() {
        return this.mWorking;
    }

    public void setBackground(Bitmap src) {
        if (!(this.mSrc == null || this.mSrc.isRecycled())) {
            this.mSrc.recycle();
        }
        // The instance now holds this bitmap, and close, endAnimation or the next setBackground
        // will recycle it.
        this.mSrc = src;
    }

    public void setCanvasInformation(int startX, int startY, float deltaX, float deltaY, float ratio) {
        this.mStartX = startX;
        this.mStartY = startY;
        this.mDeltaX = deltaX;
        this.mDeltaY = deltaY;
        this.mRatio = ratio;
    }

    public void startAnimation(Bitmap bitmap, Rect rect) {
        if (!(this.mDst == null || this.mDst.isRecycled())) {
            this.mDst.recycle();
        }
        this.mDst = bitmap;
        // The source rect spans the whole bitmap, so the bitmap is scaled into the mapped screen
        // rect. For example, a 100x50 bitmap drawn into a rect mapped to 150x75 appears at 1.5x.
        this.mSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.mDstRect = rect;
        this.mCount = 0;
        // Starts at alpha 15 of 255 (index 0), and the first tick 30 ms later raises it to 25.
        this.mBitmapPaint.setAlpha(mArrOpacity[this.mCount]);
        this.mWorking = true;
        removeMessages(0);
        sendEmptyMessageDelayed(0, 30);
    }
}
