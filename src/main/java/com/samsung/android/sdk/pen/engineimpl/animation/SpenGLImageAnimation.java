/*
 * Fades a rectangle in over 16 steps for a GL-rendered view. startAnimation maps the document rect
 * to screen space and reports the first opacity. Each timer message then reports the next value
 * from the opacity table, until the count passes 15 and onFinish fires. A tick does not reschedule
 * itself: the renderer must call drawAnimation after each update to queue the next one, and
 * mSended allows at most one pending message. setCanvasInformation must supply the origin, pan and
 * zoom before startAnimation runs.
 */
package com.samsung.android.sdk.pen.engineimpl.animation;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SpenGLImageAnimation extends Handler {
    private static final int NUMBER_FRAME = 15;
    private static final int TIMER_INTERVAL = 30;
    /**
     * Opacity for each step on a 0–255 scale, indexed by mCount from 0 to 15, with the last two
     * entries fully opaque.
     */
    private static final int[] mArrOpacity;
    private int mCount;
    private float mDeltaX;
    private float mDeltaY;
    private Rect mDrawRect;
    private Listener mListener;
    private float mRatio;
    private Rect mSrcRect;
    /**
     * True while a tick message is queued. handleMessage clears it so that the next drawAnimation
     * can queue another tick.
     */
    private boolean mSended = false;
    private int mStartX;
    private int mStartY;
    private boolean mWorking;
    private Rect mDstRect;

    public interface Listener {
        void onFinish();

        void onUpdate(RectF rect, float opacity);
    }

    static {
        mArrOpacity = new int[]{15, 25, 35, 45, 75, 95, 105, 115, 120, 170, 190, 210, 230, 250, 255, 255};
    }

    public SpenGLImageAnimation(Listener listener) {
        this.mListener = listener;
        this.mDrawRect = new Rect();
    }

    private void endAnimation() {
        removeMessages(0);
        this.mWorking = false;
        if (this.mListener != null) {
            this.mListener.onFinish();
        }
    }

    // Maps a document-space rect to screen space using the current pan offset and zoom ratio.
    private void relativeCoordinate(Rect destination, Rect source) {
        destination.left = (int) Math.floor((source.left - this.mDeltaX) * this.mRatio);
        // Left and top use floor and right and bottom use ceil, so the rect rounds outward. For
        // example, right 133 with deltaX 10 and ratio 1.5 gives 184.5, which becomes 185 and
        // covers the partial pixel.
        destination.right = (int) Math.ceil((source.right - this.mDeltaX) * this.mRatio);
        destination.top = (int) Math.floor((source.top - this.mDeltaY) * this.mRatio);
        destination.bottom = (int) Math.ceil((source.bottom - this.mDeltaY) * this.mRatio);
    }

    public void close() {
        removeMessages(0);
        this.mWorking = false;
    }

    public void drawAnimation() {
        Log.d("SpenAnimDebug", "drawAnimationGL srcRect=" + this.mSrcRect.toShortString() + " dstRect=" + this.mDstRect.toShortString() + " mDrawRect=" + this.mDrawRect.toShortString());
        if (!this.mSended) {
            sendEmptyMessageDelayed(0, 30);
            this.mSended = true;
        }
    }

    public void handleMessage(Message msg) {
        this.mSended = false;
        int previousCount = this.mCount;
        this.mCount = previousCount + 1;
        // The check uses the count from before the increment. Ticks with previous counts 0 to 14
        // report opacities 1 to 15, and the tick after those ends the animation without an update.
        if (previousCount == 15) {
            endAnimation();
            return;
        }
        relativeCoordinate(this.mDrawRect, this.mDstRect);
        // The origin from setCanvasInformation is added after scaling, so the ratio does not
        // multiply it.
        this.mDrawRect.offset(this.mStartX, this.mStartY);
        if (this.mListener != null) {
            this.mListener.onUpdate(new RectF(this.mDrawRect), (float) mArrOpacity[this.mCount]);
        }
    }

    public boolean isWorking() {
        return this.mWorking;
    }

    public void setCanvasInformation(int startX, int startY, float deltaX, float deltaY, float ratio) {
        this.mStartX = startX;
        this.mStartY = startY;
        this.mDeltaX = deltaX;
        this.mDeltaY = deltaY;
        this.mRatio = ratio;
    }

    public void startAnimation(Rect rect) {
        this.mSrcRect = new Rect(0, 0, rect.width(), rect.height());
        this.mDstRect = rect;
        this.mCount = 0;
        this.mWorking = true;
        relativeCoordinate(this.mDrawRect, this.mDstRect);
        this.mDrawRect.offset(this.mStartX, this.mStartY);
        if (this.mListener != null) {
            this.mListener.onUpdate(new RectF(this.mDrawRect), (float) mArrOpacity[this.mCount]);
        }
        // Drops any tick left over from an earlier run, so the restarted count is not advanced
        // twice.
        removeMessages(0);
        sendEmptyMessageDelayed(0, 30);
        this.mSended = true;
    }
}
