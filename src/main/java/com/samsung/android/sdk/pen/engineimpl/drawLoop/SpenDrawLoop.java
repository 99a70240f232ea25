/*
 * Wraps a native draw loop and feeds it either SurfaceHolder lifecycle callbacks or view draw
 * passes, depending on the type chosen at construction. In HWUI_TYPE mode it also creates a native
 * functor and a SpenHwuiHandler bound to the parent view, and onDraw runs the native draw before
 * handing the canvas to that handler. close releases the native loop. The functor is destroyed on
 * the main looper, either at once in close if the view is already detached, or later in
 * onViewDetachedFromWindow. Invalidation goes straight to invalidate() only on the constructing
 * thread with no delay; every other case is posted.
 */
package com.samsung.android.sdk.pen.engineimpl.drawLoop;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.samsung.android.sdk.pen.util.SpenHwuiHandler;

public class SpenDrawLoop implements SurfaceHolder.Callback {

    /**
     * Native loop handle; zero before init and after close. close uses it to avoid finalizing
     * twice, and onViewDetachedFromWindow reads zero as "close already ran".
     */
    private long nativeDrawLoop = 0;
    private final int mType ;
    private View mParent = null;
    private long mNativeHwuiFunctor = 0;
    private SpenHwuiHandler mHwuiHandler = null;
    /**
     * Id of the thread that ran init, compared in requestInvalidate to decide whether a direct
     * invalidate() is allowed.
     */
    private long mThreadId = 0;

    public static final int HWUI_TYPE = 0;
    public static final int SURFACE_TYPE = 1;

    private native static long Native_init(int type);
    private native static boolean Native_construct(long jdrawLoop, SpenDrawLoop controller, SpenHwuiHandler jhwuiHandler);
    private native static boolean Native_surfaceCreated(long jdrawLoop, Surface surface);
    private native static boolean Native_surfaceChanged(long jdrawLoop, Surface surface, int width, int height);
    private native static void Native_surfaceDestroyed(long jdrawLoop);
    private native static void Native_finalize(long jdrawLoop, long jhwuiFunctor);
    private native static long Native_createHwuiFunctor(long jdrawLoop);
    private native static void Native_destroyHwuiFunctor(long jhwuiFunctor);
    private native static void Native_onDraw(long jdrawLoop);

    public SpenDrawLoop(int type, View parent) {
        mType = type;
        mParent = parent;
        init();
    }

    private void init() {
        // Order matters: the functor is created from the loop handle, the handler is bound to the
        // functor, and Native_construct receives the handler, which is still null in SURFACE_TYPE
        // mode.
        nativeDrawLoop = Native_init(mType);
        mThreadId = Thread.currentThread().getId();

        if(mType == HWUI_TYPE){
            mNativeHwuiFunctor = Native_createHwuiFunctor(nativeDrawLoop);
            mHwuiHandler = new SpenHwuiHandler();
            mHwuiHandler.construct(mParent, mNativeHwuiFunctor);
        }
        Native_construct(nativeDrawLoop, this, mHwuiHandler);
    }
    /**
     * Takes the handle as a final parameter because callers zero the field right after posting.
     * The Runnable then destroys the captured value later on the main thread, whatever thread
     * called this.
     */
    private void postDestroyHwuiFunctor(final long nativeFunctor){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Native_destroyHwuiFunctor(nativeFunctor);
            }
        });
    }
    /**
     * For example, delay 0 on the init thread invalidates synchronously, while delay 0 from any
     * other thread, or any nonzero delay, goes through postInvalidateDelayed. Nothing happens once
     * the parent is cleared.
     */
    private void requestInvalidate(int delayMs){
        if(mParent != null){
            if(mThreadId == Thread.currentThread().getId() && delayMs == 0){
                mParent.invalidate();
            }else {
                mParent.postInvalidateDelayed(delayMs);
            }
        }
    }

    @TargetApi(19)
    public  void close() {
        if(nativeDrawLoop != 0){
            Native_finalize(nativeDrawLoop, mNativeHwuiFunctor);
            nativeDrawLoop = 0;
             if(mNativeHwuiFunctor != 0) {
                 // isAttachedToWindow needs API 19, hence the TargetApi annotation. If the view is
                 // still attached, the functor handle stays nonzero so onViewDetachedFromWindow
                 // can destroy it later.
                 if (!mParent.isAttachedToWindow()) {
                     postDestroyHwuiFunctor(mNativeHwuiFunctor);
                     mNativeHwuiFunctor = 0;
                 }
            }

        }
        mParent = null;
        if(mHwuiHandler != null)
            mHwuiHandler.close();

        mHwuiHandler = null;
    }


    /**
     * Only acts in HWUI mode. After close the handler is null, so later draws do nothing.
     */
    public void onDraw(Canvas canvas){
        if(mHwuiHandler !=  null){
            if(nativeDrawLoop != 0){
                Native_onDraw(nativeDrawLoop);
            }
            mHwuiHandler.setGLDrawCallback(canvas);
        }
    }

    public void onViewDetachedFromWindow(){
        // Destroys the functor only if close already cleared the loop handle; otherwise close will
        // handle it.
        if(nativeDrawLoop == 0 && mNativeHwuiFunctor !=0){
            postDestroyHwuiFunctor(mNativeHwuiFunctor);
            mNativeHwuiFunctor = 0;
        }
        if(mHwuiHandler != null)
            mHwuiHandler.close();

        mHwuiHandler = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface callbacks pass the handle as is, including zero after close.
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
}
