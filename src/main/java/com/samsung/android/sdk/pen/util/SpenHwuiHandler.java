/*
 * Hooks a native GL draw functor into Android's hardware-accelerated view rendering by reflecting
 * on framework-internal classes. isHWUISupported looks up a canvas method that records the
 * functor, plus View.getViewRootImpl and ViewRootImpl.invokeFunctor, and caches them in static
 * fields shared by every instance. It must succeed before the instance methods run, since they
 * call those cached methods directly. construct binds an instance to a view, a native functor
 * handle and the calling thread, and tries to find the view's ViewRootImpl. While drawing,
 * setGLDrawCallback records the functor on the hardware canvas, draw requests a redraw, and invoke
 * runs the functor at once through the root, with a separate field-and-method path below Lollipop.
 */
package com.samsung.android.sdk.pen.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SpenHwuiHandler {
    private static final String TAG = "SpenHwuiHandler";
    private static final String VIEW_ROOT_IMPL_CLASS = "android.view.ViewRootImpl";
    private static final String WINDOW_MANAGER_GLOBAL_CLASS = "android.view.WindowManagerGlobal";
    private static Method mCallDrawGLFunctionMethod = null;
    private static Method mGetViewRootImplMethod = null;
    private static Method mInvokeFunctor = null;
    /**
     * Candidates are tried in this order and the first whose class and method resolve is kept; for
     * example, when RecordingCanvas is absent its ClassNotFoundException is logged and
     * DisplayListCanvas is tried next.
     */
    private static final String[][] mReflectionMap = new String[][]{
            {"android.graphics.RecordingCanvas", "callDrawGLFunction2"},
            {"android.view.DisplayListCanvas", "callDrawGLFunction2"},
            {"android.view.GLES20Canvas", "callDrawGLFunction"},
            {"android.view.GLES20Canvas", "callDrawGLFunction2"}
    };
    private static Field mCanvasField = null;
    private static Field mAttachInfoField = null;
    private static Field mHardwareRendererField = null;
    private static Method mAttachFunctor = null;
    private static Method mInvokeFunctors = null;
    private static Method mDetachFunctor = null;
    /**
     * Native functor handle; below Lollipop it is cast to int, which keeps only the low 32 bits,
     * so 0x100000005L is passed as 5.
     */
    private long mNativeDrawGLFunctor = 0;
    private Object mViewRootImpl = null;
    private View mView = null;
    /**
     * Id of the thread that called construct; draw compares the current thread against it.
     */
    private long mThreadId = 0;

    /**
     * Leaves mViewRootImpl null when no root's view matches, for example before the view is
     * attached. Reflection failures are logged and printed rather than thrown, and true is still
     * returned.
     */
    private boolean createInvoke() {
        try {
            Class<?> wm_global_class = Class.forName(WINDOW_MANAGER_GLOBAL_CLASS);
            Method get_wmg_instance = wm_global_class.getMethod("getInstance");
            Field m_roots = wm_global_class.getDeclaredField("mRoots");
            m_roots.setAccessible(true);
            // mRoots is read from the WindowManagerGlobal singleton; only the root whose view is
            // this view's root view is taken.
            @SuppressWarnings("unchecked")
            ArrayList<Object> roots = (ArrayList<Object>) m_roots.get(get_wmg_instance.invoke(null));
            if (!roots.isEmpty()) {
                View rootView = mView.getRootView();
                for (Object root : roots) {
                    if (root != null && root.getClass().getMethod("getView").invoke(root) == rootView) {
                        mViewRootImpl = root;
                        break;
                    }
                }
            }
            if (mViewRootImpl == null) {
                Log.w(TAG, "ViewRootImpl is not initialized yet. Calls to invoke() before first draw is dangerous!!!.");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "createImvoke - ClassNotFoundException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "createImvoke - NoSuchMethodException");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "createImvoke - NoSuchFieldException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "createImvoke - InvocationTargetException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "createImvoke - IllegalAccessException");
            e.printStackTrace();
        }
        return true;
    }

    private static boolean findHWUICallbackMethods(String callbackCanvasName, String callbackMethodName) {
        try {
            Class<?> canvasClass = Class.forName(callbackCanvasName);
            // Below Lollipop (SDK 21) the callback takes an int handle, from then on a long;
            // setGLDrawCallback boxes the handle the same way so the reflective call matches.
            mCallDrawGLFunctionMethod = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? canvasClass.getMethod(callbackMethodName, new Class[]{Integer.TYPE}) : canvasClass.getMethod(callbackMethodName, new Class[]{Long.TYPE});
            Class<?> clazz_ViewRootImpl = Class.forName(VIEW_ROOT_IMPL_CLASS);
            // These lookups do not depend on the candidate; when one throws, the callback already
            // assigned stays and true is still returned, so the loop in isHWUISupported stops on
            // that candidate.
            mGetViewRootImplMethod = View.class.getMethod("getViewRootImpl", new Class[0]);
            mInvokeFunctor = clazz_ViewRootImpl.getMethod("invokeFunctor", new Class[]{Long.TYPE, Boolean.TYPE});
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException; couldn't find class: " + callbackCanvasName);
        } catch (NoSuchMethodException e2) {
            Log.e(TAG, "NoSuchMethodException; in " + callbackCanvasName + "there is no method: " + callbackMethodName);
        }
        // A callback method found by an earlier lookup still counts as success
        return mCallDrawGLFunctionMethod != null;
    }

    public static boolean isHWUISupported() {
        // Fast path after an earlier successful check; mInvokeFunctor is not part of this test.
        if (mGetViewRootImplMethod != null && mCallDrawGLFunctionMethod != null) {
            return true;
        }
        // Runs before the lookups below, which target framework-internal classes and members.
        SpenHiddenAPI.unhide();
        for (int i = 0; i < mReflectionMap.length; i++) {
            Log.d(TAG, "hwui check: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
            if (findHWUICallbackMethods(mReflectionMap[i][0], mReflectionMap[i][1])) {
                Log.i(TAG, "FINDED hwui: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
                break;
            }
        }
        // Reached whether or not any candidate matched; support needs both the view-root getter
        // and a draw callback.
        if (mGetViewRootImplMethod == null || mCallDrawGLFunctionMethod == null) {
            return false;
        }
        return true;
    }

    /**
     * Resolves mViewRootImpl lazily and, below Lollipop, caches the fields and GLES20Canvas
     * methods that invoke walks. Returns false when there is no view or no root yet; a reflection
     * failure, including a call before isHWUISupported has filled mGetViewRootImplMethod, surfaces
     * as a RuntimeException.
     */
    public boolean canInvoke() {
        if (this.mView == null) {
            return false;
        }
        try {
            if (this.mViewRootImpl == null) {
                this.mViewRootImpl = mGetViewRootImplMethod.invoke(this.mView, new Object[0]);
            }
        } catch (Exception e2) {
            throw new RuntimeException("Invalid reflection", e2);
        }
        if (this.mViewRootImpl == null) {
            return false;
        }
        // Each member is looked up only while its static cache is null, so the lookups run once
        // per process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (mAttachInfoField == null) {
                    mAttachInfoField = Class.forName("android.view.ViewRootImpl").getDeclaredField("mAttachInfo");
                    mAttachInfoField.setAccessible(true);
                }
                if (mHardwareRendererField == null) {
                    mHardwareRendererField = Class.forName("android.view.View$AttachInfo").getDeclaredField("mHardwareRenderer");
                    mHardwareRendererField.setAccessible(true);
                }
                if (mCanvasField == null) {
                    mCanvasField = Class.forName("android.view.HardwareRenderer$GlRenderer").getDeclaredField("mCanvas");
                    mCanvasField.setAccessible(true);
                }
                Class<?> clazz_canvas = Class.forName("android.view.GLES20Canvas");
                if (mAttachFunctor == null) {
                    mAttachFunctor = clazz_canvas.getMethod("attachFunctor", new Class[]{Integer.TYPE});
                }
                if (mInvokeFunctors == null) {
                    mInvokeFunctors = clazz_canvas.getMethod("invokeFunctors", new Class[]{Rect.class});
                }
                if (mDetachFunctor == null) {
                    mDetachFunctor = clazz_canvas.getMethod("detachFunctor", new Class[]{Integer.TYPE});
                }
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        }
        // From Lollipop on only the root is needed, since invoke then uses mInvokeFunctor cached
        // by isHWUISupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (mAttachInfoField == null || mHardwareRendererField == null || mCanvasField == null || mAttachFunctor == null || mInvokeFunctors == null || mDetachFunctor == null) {
            return false;
        }
        return true;
    }

    /**
     * Afterwards canInvoke returns false until construct binds a view again.
     */
    public void close() {
        Log.d(TAG, "close");
        this.mView = null;
        if (this.mViewRootImpl != null) {
            this.mViewRootImpl = null;
        }
    }

    /**
     * The root lookup may find nothing before the view is attached, in which case canInvoke,
     * called from invoke or setGLDrawCallback, fills it in later.
     */
    public boolean construct(View view, long nativeFunctor) {
        this.mView = view;
        this.mThreadId = Thread.currentThread().getId();
        this.mNativeDrawGLFunctor = nativeFunctor;
        if (!createInvoke()) {
            return false;
        }
        return true;
    }

    public void draw(RectF rect) {
        // View.invalidate must run on the UI thread while postInvalidate may be called from any
        // thread; the construct thread is treated as the UI thread.
        if (this.mThreadId == Thread.currentThread().getId()) {
            this.mView.invalidate();
        } else {
            this.mView.postInvalidate();
        }
    }

    /**
     * Runs the functor right away instead of waiting for the next frame, returning false when
     * canInvoke fails; any reflection error is rethrown as RuntimeException.
     */
    public boolean invoke() {
        Log.i(TAG, "invoke()");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (!canInvoke()) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor under L");
                    return false;
                }
                // The value read from mAttachInfo is held in hardwareRenderer; the renderer is
                // then read from it through mHardwareRendererField, and the canvas from that
                // renderer.
                Object hardwareRenderer = mAttachInfoField.get(this.mViewRootImpl);
                if (hardwareRenderer == null) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: hardwareRenderer == null");
                    return false;
                }
                Canvas hardwareCanvas = (Canvas) mCanvasField.get(mHardwareRendererField.get(hardwareRenderer));
                // The functor is attached, run through invokeFunctors with an empty Rect, then
                // detached with the same truncated int handle it was attached with.
                mAttachFunctor.invoke(hardwareCanvas, new Object[]{Integer.valueOf((int) this.mNativeDrawGLFunctor)});
                mInvokeFunctors.invoke(hardwareCanvas, new Object[]{new Rect()});
                mDetachFunctor.invoke(hardwareCanvas, new Object[]{Integer.valueOf((int) this.mNativeDrawGLFunctor)});
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        } else {
            try {
                if (!canInvoke()) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: viewRootImpl == null");
                    return false;
                }
                // The handle goes as a long with true as the second argument, matching the (long,
                // boolean) signature looked up in findHWUICallbackMethods.
                mInvokeFunctor.invoke(this.mViewRootImpl, new Object[]{Long.valueOf(this.mNativeDrawGLFunctor), Boolean.valueOf(true)});
            } catch (Exception e2) {
                throw new RuntimeException("Invalid reflection", e2);
            }
        }
        try {
            return true;
        } catch (Exception e3) {
            throw new RuntimeException("Invalid reflection", e3);
        }
    }

    /**
     * Invoke failures are logged and the method returns false.
     */
    public boolean setGLDrawCallback(Canvas canvas) {
        // Boxes the handle as int or long to match the overload chosen by SDK level.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCallDrawGLFunctionMethod.invoke(canvas, new Object[]{Integer.valueOf((int) this.mNativeDrawGLFunctor)});
            } else {
                mCallDrawGLFunctionMethod.invoke(canvas, new Object[]{Long.valueOf(this.mNativeDrawGLFunctor)});
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        // If construct found no root, this draw is used to resolve it; the result of canInvoke is
        // only logged and true is returned either way, though a reflection failure there still
        // throws.
        if (this.mViewRootImpl == null) {
            Log.d(TAG, "mViewRootImpl = null. Force to initialize mViewRootImpl");
            if (!canInvoke()) {
                Log.e(TAG, "Something wrong. ViewRootImpl should be already accessible");
            }
        }
        return true;
    }
}
