/*
 * Forwards brush settings and hover configuration to a native brush, identified by a long handle
 * given to the constructor. Each setter checks the handle first and returns without a native call
 * when it is zero.
 */
package com.samsung.android.sdk.pen.pelsatia;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;

public class SpenPelsaTiaBrushManager {
    /**
     * Passed as the first argument of every native call, so all setters act on the same native
     * brush.
     */
    protected long mNativeBrush;

    private static native void Native_construct(long brush, SpenPelsaTiaBrushManager brushManager);

    private static native void Native_setBrushAttributeInfo(long brush, SpenSettingBrushAttributeInfo brushAttributeInfo);

    private static native void Native_setBrushInfo(long brush, SpenSettingBrushInfo brushInfo);

    private static native void Native_setHoverDistance(long brush, float hoverDistance);

    private static native void Native_setHoverOption(long brush, int hoverType);

    /**
     * Only stores the handle and makes no native call, so a zero handle is accepted and makes
     * every setter a no-op.
     */
    public SpenPelsaTiaBrushManager(long brush) {
        this.mNativeBrush = brush;
    }

    public void setBrushAttributeInfo(SpenSettingBrushAttributeInfo info) {
        if (this.mNativeBrush == 0) {
            return;
        }
        Native_setBrushAttributeInfo(this.mNativeBrush, info);
    }

    public void setBrushInfo(SpenSettingBrushInfo info) {
        if (this.mNativeBrush == 0) {
            return;
        }
        Native_setBrushInfo(this.mNativeBrush, info);
    }

    public void setHoverDistance(float hoverDistance) {
        if (this.mNativeBrush == 0) {
            return;
        }
        Native_setHoverDistance(this.mNativeBrush, hoverDistance);
    }

    public void setHoverOption(SpenPelsaTiaType.HoverType hoverType) {
        if (this.mNativeBrush == 0) {
            return;
        }
        // The enum crosses to native code as its int from getValue(); a null hoverType throws
        // NullPointerException here, but only when the handle is non-zero.
        Native_setHoverOption(this.mNativeBrush, hoverType.getValue());
    }
}
