package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.view.SpenConfiguration;

/**
 * Stand-in for the drawing engine's native library part behind SpenConfiguration: the native object is
 * created with a fresh handle (see NativeHandles); its other native methods stay no-ops.
 */
@Implements(SpenConfiguration.class)
public class ShadowSpenConfiguration {
    @Implementation
    protected static long Native_init() {
        return NativeHandles.next();
    }
}
