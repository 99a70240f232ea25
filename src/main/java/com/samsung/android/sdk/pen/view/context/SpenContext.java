package com.samsung.android.sdk.pen.view.context;

import android.content.Context;

import com.samsung.android.sdk.pen.view.SpenConfiguration;
import com.samsung.android.sdk.pen.view.SpenDisplay;

/**
 * Java side of the engine's native context: it ties a draw loop's message queue and renderer to a
 * display and configuration. A canvas view passes its handle to its native view.
 */
public class SpenContext {
    private long mHandle;

    public SpenContext(Context context, long msgQueueHandle, SpenDisplay display, SpenConfiguration configuration,
            int rendererType) {
        mHandle = Native_init(msgQueueHandle, display.getHandle(), configuration.getHandle(), rendererType);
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

    private static native long Native_init(long msgQueueHandle, long displayHandle, long configurationHandle,
            int rendererType);

    private static native void Native_finalize(long handle);
}
