package com.samsung.android.sdk.pen.engine.fbrDrawPad;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * The front buffer pad: a translucent surface laid under the canvas view in its parent, on which
 * the engine draws the newest part of a stroke with low latency. The native pad renders into the
 * surface while it exists; close() releases it.
 */
public class SpenFbrDrawPad extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * The rendering mode a pad starts in.
     */
    public static final int DefaultMode = 0;

    private long mHandle;
    private View mCanvasView;

    public SpenFbrDrawPad(Context context, View canvasView, boolean isOsSupportsFbr, int mode) {
        super(context);
        mCanvasView = canvasView;
        mHandle = Native_init(isOsSupportsFbr, mode);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    public static int getDefaultMode() {
        return DefaultMode;
    }

    public long getHandle() {
        return mHandle;
    }

    public View getCanvasView() {
        return mCanvasView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mHandle != 0) {
            Native_setSurface(mHandle, holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHandle != 0) {
            Native_setSurface(mHandle, holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mHandle != 0) {
            Native_setSurface(mHandle, null);
        }
    }

    public void close() {
        getHolder().removeCallback(this);
        if (mHandle != 0) {
            Native_finalize(mHandle);
            mHandle = 0;
        }
        mCanvasView = null;
    }

    private static native long Native_init(boolean isOsSupportsFbr, int mode);

    private static native void Native_finalize(long handle);

    private static native void Native_setSurface(long handle, android.view.Surface surface);
}
