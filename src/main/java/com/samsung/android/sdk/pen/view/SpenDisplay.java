package com.samsung.android.sdk.pen.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Java side of the engine's native display: the screen size, density and rotation that the engine
 * draws for. The native object lives while the handle is nonzero; close() releases it.
 */
public class SpenDisplay {
    private long mHandle;

    public SpenDisplay(Context context) {
        mHandle = Native_init();
        if (mHandle != 0 && context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Native_setSize(mHandle, metrics.widthPixels, metrics.heightPixels, metrics.density);
        }
        updateScreenOrientation(context);
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Passes the current rotation (0 to 3, as Surface.ROTATION_*) to the native display.
     */
    public void updateScreenOrientation(Context context) {
        if (mHandle == 0 || context == null) {
            return;
        }
        int rotation = Surface.ROTATION_0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        Native_setRotation(mHandle, rotation);
    }

    public void close() {
        if (mHandle != 0) {
            Native_finalize(mHandle);
            mHandle = 0;
        }
    }

    private static native long Native_init();

    private static native void Native_finalize(long handle);

    private static native void Native_setSize(long handle, int width, int height, float density);

    private static native void Native_setRotation(long handle, int rotation);
}
