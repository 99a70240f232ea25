package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.pen.SpenPenManager;

/**
 * Stand-in for the drawing engine's native library part behind SpenPenManager: a pen (or preview
 * pen) of any named pen class is created with a fresh handle (see NativeHandles); a pen without a
 * name is not found (handle 0).
 */
@Implements(SpenPenManager.class)
public class ShadowSpenPenManager {
    @Implementation
    protected static long native_createPen(String penName, boolean isPreview) {
        if (penName == null || penName.isEmpty()) {
            return 0;
        }
        return NativeHandles.next();
    }

    @Implementation
    protected static boolean native_destroyPen(long penNativeHandle) {
        return true;
    }
}
