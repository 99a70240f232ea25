/*
 * Declares a single accessor for a native handle held as a long, which SpenPluginInterface
 * inherits.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

public interface SpenNativeHandleInterface {
    long getNativeHandle();
}
