/*
 * Builds a capture environment from an Android Context.
 */
package com.samsung.android.sdk.pen.engine.capture;

import android.content.Context;

public interface SpenCapturePageEnvironmentFactory {
    SpenCapturePageEnvironment create(Context context);
}
