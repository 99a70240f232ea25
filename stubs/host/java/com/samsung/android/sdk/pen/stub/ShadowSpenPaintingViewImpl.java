package com.samsung.android.sdk.pen.stub;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.painting.SpenPaintingViewImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the drawing engine's native library part behind SpenPaintingViewImpl (the basic
 * painting and colouring canvas): the native canvas and its gesture controller, positioner and
 * view core are created with fresh handles (see NativeHandles), and a document binds to it; the
 * other native methods stay no-ops and nothing is drawn.
 */
@Implements(SpenPaintingViewImpl.class)
public class ShadowSpenPaintingViewImpl {
    @Implementation
    protected static long Native_init(SpenPaintingViewImpl instance, SpenDrawLoopInterface drawLoop, long nativeContext,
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
    protected static long Native_getViewCore(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static boolean Native_setPaintingDoc(long instance, SpenPaintingDoc doc, boolean updateBuffer) {
        return true;
    }
}
