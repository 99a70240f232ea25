/*
 * Groups static helpers around newer platform APIs: paired async trace sections for tracker
 * construction and log sending, a frame request that waits for presentation, SRC_IN tint blending
 * on a drawable, and turning off navigation bar contrast enforcement on a window.
 */
package com.samsung.android.spen.libsdl;

import android.graphics.BlendMode;
import android.graphics.HardwareRenderer;
import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.view.Window;

public abstract class SpenCompatHelper {
    /**
     * An async section ends only when the name and cookie match its begin call, so these must stay
     * in step with beginSendLogTrace.
     */
    public static void endSendLogTrace() {
        Trace.endAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    /**
     * Must be matched by endConstructorTrace with the same name and cookie.
     */
    public static void beginConstructorTrace() {
        Trace.beginAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }

    public static void endConstructorTrace() {
        Trace.endAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }

    public static void beginSendLogTrace() {
        Trace.beginAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    public static void enableWaitForPresent(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.setWaitForPresent(true);
    }

    public static void applySrcInTintBlendMode(Drawable drawable) {
        // SRC_IN keeps the drawable's alpha and takes its color from the tint.
        drawable.setTintBlendMode(BlendMode.SRC_IN);
    }

    public static void disableNavigationBarContrastEnforced(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
