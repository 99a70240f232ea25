/*
 * Exposes two native handles and a close call for a capture environment.
 */
package com.samsung.android.sdk.pen.engine.capture;

public interface SpenCapturePageEnvironment {
    void close();

    long getConfigurationHandle();

    long getDisplayHandle();
}
