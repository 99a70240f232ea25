package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.view.context.SpenContext;

/**
 * Stand-in for the drawing engine's native library part behind SpenContext: the native object is
 * created with a fresh handle (see NativeHandles); its other native methods stay no-ops.
 */
@Implements(SpenContext.class)
public class ShadowSpenContext {
    @Implementation
    protected static long Native_init(long msgQueueHandle, long displayHandle, long configurationHandle,
            int rendererType) {
        return NativeHandles.next();
    }
}
