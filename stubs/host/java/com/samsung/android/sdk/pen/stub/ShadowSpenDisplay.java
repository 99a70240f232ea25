package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.view.SpenDisplay;

/**
 * Stand-in for the drawing engine's native library part behind SpenDisplay: the native object is
 * created with a fresh handle (see NativeHandles); its other native methods stay no-ops.
 */
@Implements(SpenDisplay.class)
public class ShadowSpenDisplay {
    @Implementation
    protected static long Native_init() {
        return NativeHandles.next();
    }
}
