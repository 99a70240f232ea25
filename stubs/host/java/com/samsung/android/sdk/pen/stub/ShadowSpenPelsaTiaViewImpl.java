package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaViewImpl;

/**
 * Stand-in for the drawing engine's native library part behind SpenPelsaTiaViewImpl (the canvas
 * view): the native canvas and its gesture controller, positioner and brush manager are created with
 * fresh handles (see NativeHandles); its other native methods stay no-ops and nothing is drawn.
 */
@Implements(SpenPelsaTiaViewImpl.class)
public class ShadowSpenPelsaTiaViewImpl {
    @Implementation
    protected static long Native_init(SpenPelsaTiaViewImpl instance, SpenDrawLoopInterface drawLoop, long msgQueue,
            SpenHoverPointerIcon hoverPointer, SpenPenSound sound) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getGestureController(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getPositioner(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getBrushManager(long instance) {
        return NativeHandles.next();
    }
}
