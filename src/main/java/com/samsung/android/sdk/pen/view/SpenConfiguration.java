package com.samsung.android.sdk.pen.view;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Java side of the engine's native configuration: the device settings the engine draws with
 * (night mode, layout direction, font scale). close() releases the native object.
 */
public class SpenConfiguration {
    private long mHandle;

    public SpenConfiguration(Context context) {
        mHandle = Native_init();
        if (mHandle != 0 && context != null) {
            Configuration config = context.getResources().getConfiguration();
            Native_set(mHandle, (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
                    config.getLayoutDirection(), config.fontScale);
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public void close() {
        if (mHandle != 0) {
            Native_finalize(mHandle);
            mHandle = 0;
        }
    }

    private static native long Native_init();

    private static native void Native_finalize(long handle);

    private static native void Native_set(long handle, boolean isNightMode, int layoutDirection, float fontScale);
}
