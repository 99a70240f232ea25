package com.samsung.android.sdk.pen.engine.drawLoop;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The draw loop of the surface views: it is the holder callback of a SurfaceView and hands the
 * surface to the native draw loop, which renders the canvas into it.
 */
public class SpenDrawLoopSurface implements SpenDrawLoopInterface, SurfaceHolder.Callback {
    /**
     * Renderer type of a draw loop that renders into a surface.
     */
    public static final int RENDERER_TYPE_SURFACE = 0;

    private long mNativeDrawLoop;

    public SpenDrawLoopSurface() {
        mNativeDrawLoop = Native_init(this);
    }

    @Override
    public void close() {
        if (mNativeDrawLoop != 0) {
            Native_finalize(mNativeDrawLoop);
            mNativeDrawLoop = 0;
        }
    }

    @Override
    public long getMsgQueueHandle() {
        return mNativeDrawLoop == 0 ? 0 : Native_getMsgQueueHandle(mNativeDrawLoop);
    }

    @Override
    public int getRendererType() {
        return RENDERER_TYPE_SURFACE;
    }

    /**
     * The surface is drawn by the native loop, not in the view's onDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void onLayout(boolean changed) {
    }

    @Override
    public void onPause() {
        if (mNativeDrawLoop != 0) {
            Native_pause(mNativeDrawLoop, true);
        }
    }

    @Override
    public void onResume() {
        if (mNativeDrawLoop != 0) {
            Native_pause(mNativeDrawLoop, false);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    @Override
    public void setScreenSize(int width, int height) {
        if (mNativeDrawLoop != 0) {
            Native_setScreenSize(mNativeDrawLoop, width, height);
        }
    }

    /**
     * Holds the drawing until unlockDrawing(); with a timeout in ms, 0 waits without limit.
     */
    public void lockDrawing(int timeout, boolean keepScreen) {
        if (mNativeDrawLoop != 0) {
            Native_lockDrawing(mNativeDrawLoop, timeout, keepScreen);
        }
    }

    public void unlockDrawing() {
        if (mNativeDrawLoop != 0) {
            Native_unlockDrawing(mNativeDrawLoop);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mNativeDrawLoop != 0) {
            Native_setSurface(mNativeDrawLoop, holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mNativeDrawLoop != 0) {
            Native_setSurface(mNativeDrawLoop, holder.getSurface());
            Native_setScreenSize(mNativeDrawLoop, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mNativeDrawLoop != 0) {
            Native_setSurface(mNativeDrawLoop, null);
        }
    }

    private static native long Native_init(SpenDrawLoopSurface drawLoop);

    private static native void Native_finalize(long handle);

    private static native long Native_getMsgQueueHandle(long handle);

    private static native void Native_pause(long handle, boolean pause);

    private static native void Native_setScreenSize(long handle, int width, int height);

    private static native void Native_lockDrawing(long handle, int timeout, boolean keepScreen);

    private static native void Native_unlockDrawing(long handle);

    private static native void Native_setSurface(long handle, android.view.Surface surface);
}
