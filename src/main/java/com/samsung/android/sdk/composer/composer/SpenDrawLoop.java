/*
 * Connects a view's drawing to a native draw loop of one of two kinds. With HWUI_TYPE, init
 * creates a native functor and a SpenHwuiHandler, and onDraw hands each canvas to that handler.
 * With SURFACE_TYPE, only the SurfaceHolder callbacks are forwarded to native code. init records
 * the creating thread so requestInvalidate can invalidate directly when it runs there. close
 * finalizes the loop, and destruction of the functor is posted to the main looper, either at close
 * if the view is already detached or later from onViewDetachedFromWindow.
 */
package com.samsung.android.sdk.composer.composer;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.samsung.android.sdk.pen.util.SpenHwuiHandler;

public class SpenDrawLoop implements SurfaceHolder.Callback {

    public static final int HWUI_TYPE = 0;
    public static final int SURFACE_TYPE = 1;

    private final int mType;
    private long nativeDrawLoop = 0;
    private View mParent = null;
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;
    /**
     * The id of the thread that built the loop, compared in requestInvalidate to decide whether a
     * direct invalidate is allowed.
     */
    private long mThreadId = 0;

    private static native boolean Native_construct(long nativeDrawLoop, SpenDrawLoop drawLoop, SpenHwuiHandler hwuiHandler);

    private static native long Native_createHwuiFunctor(long nativeContext);

    private static native void Native_destroyHwuiFunctor(long nativeHwuiFunctor);

    private static native void Native_finalize(long nativeContext, long nativeHwuiFunctor);

    private static native long Native_init(int type);

    private static native void Native_onDraw(long nativeContext);

    private static native boolean Native_surfaceChanged(long nativeContext, Surface surface, int width, int height);

    private static native boolean Native_surfaceCreated(long nativeContext, Surface surface);

    private static native void Native_surfaceDestroyed(long nativeContext);

    private void init() {
        nativeDrawLoop = Native_init(mType);
        mThreadId = Thread.currentThread().getId();

        // Only the HWUI type gets a functor and handler. For the surface type mHwuiHandler stays
        // null and is passed to native code as null.
        if (mType == HWUI_TYPE) {
            mNativeHwuiFunctor = Native_createHwuiFunctor(nativeDrawLoop);

            mHwuiHandler = new SpenHwuiHandler();
            mHwuiHandler.construct(mParent, mNativeHwuiFunctor);
        }

        Native_construct(nativeDrawLoop, this, mHwuiHandler);
    }

    /**
     * Destruction is posted to the main looper rather than run inline, so it happens on the main
     * thread whatever thread calls this.
     */
    private void postDestroyHwuiFunctor(final long nativeFunctor) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Native_destroyHwuiFunctor(nativeFunctor);
            }
        });
    }

    /**
     * Invalidates immediately only when called on the constructing thread with a zero delay.
     * Otherwise postInvalidateDelayed is used. For example, ms = 16 on that thread is posted, and
     * ms = 0 from another thread is posted with no delay.
     */
    private void requestInvalidate(int ms) {
        if (mParent != null) {
            if (mThreadId == Thread.currentThread().getId() && ms == 0) {
                mParent.invalidate();
            } else {
                mParent.postInvalidateDelayed(ms);
            }
        }
    }

    @TargetApi(19)
    public void close() {
        if (nativeDrawLoop != 0) {
            Native_finalize(nativeDrawLoop, mNativeHwuiFunctor);
            nativeDrawLoop = 0;

            // If the view is still attached, the functor is kept. onViewDetachedFromWindow
            // destroys it later, because it acts only once nativeDrawLoop is 0.
            if (mNativeHwuiFunctor != 0) {
                if (!mParent.isAttachedToWindow()) {
                    postDestroyHwuiFunctor(mNativeHwuiFunctor);
                    mNativeHwuiFunctor = 0;
                }
            }
        }
        mParent = null;

        if (mHwuiHandler != null) {
            mHwuiHandler.close();
        }
        mHwuiHandler = null;
    }

    public void onDraw(Canvas canvas) {
        // Returns early for the surface type, which has no handler, and after close.
        if (mHwuiHandler == null) {
            return;
        }

        if (nativeDrawLoop != 0) {
            Native_onDraw(nativeDrawLoop);
        }
        mHwuiHandler.setGLDrawCallback(canvas);
    }

    /**
     * Destroys the leftover functor only after close has finalized the loop. Before that,
     * detaching leaves everything in place.
     */
    public void onViewDetachedFromWindow() {
        if (nativeDrawLoop == 0) {
            if (mNativeHwuiFunctor != 0) {
                postDestroyHwuiFunctor(mNativeHwuiFunctor);
                mNativeHwuiFunctor = 0;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Native_surfaceChanged(nativeDrawLoop, holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Native_surfaceCreated(nativeDrawLoop, holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Native_surfaceDestroyed(nativeDrawLoop);
    }

    public SpenDrawLoop(int type, View parent) {
        mType = type;
        mParent = parent;
        init();
    }
}
