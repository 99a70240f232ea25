package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaBrushManager;

/**
 * Stand-in for the drawing engine's native library part behind SpenPelsaTiaBrushManager (the canvas
 * view's brush manager): the current brush mode and the eraser's settings are handed to its canvas
 * (ShadowSpenPelsaTiaViewImpl), whose pen input then erases in the eraser mode, and so is its hover
 * option; the other native methods stay no-ops.
 */
@Implements(SpenPelsaTiaBrushManager.class)
public class ShadowSpenPelsaTiaBrushManager {
    @Implementation
    protected static void Native_setCurrentBrushMode(long brushManager, int brushMode) {
        ShadowSpenPelsaTiaViewImpl.setBrushMode(brushManager, brushMode);
    }

    @Implementation
    protected static void Native_setBrushInfo(long brushManager, SpenSettingBrushInfo info, int brushMode) {
        ShadowSpenPelsaTiaViewImpl.setBrushInfo(brushManager, info, brushMode);
    }

    @Implementation
    protected static void Native_setHoverOption(long brushManager, int hoverOption) {
        ShadowSpenPelsaTiaViewImpl.setHoverOption(brushManager, hoverOption);
    }
}
