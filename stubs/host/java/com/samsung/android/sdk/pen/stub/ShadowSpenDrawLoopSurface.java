package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopSurface;

/**
 * Stand-in for the drawing engine's native library part behind SpenDrawLoopSurface: the native object is
 * created with a fresh handle (see NativeHandles); its other native methods stay no-ops.
 */
@Implements(SpenDrawLoopSurface.class)
public class ShadowSpenDrawLoopSurface {
    @Implementation
    protected static long Native_init(SpenDrawLoopSurface drawLoop) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getMsgQueueHandle(long handle) {
        return handle;
    }
}
