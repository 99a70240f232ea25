/*
 * Interface that exposes a binding's native handle as a long and offers close().
 */
package com.samsung.android.sdk.pen.painting;

public interface PaintingControlManagerNativeBindingRef {
    void close();

    long getNativeHandle();
}
