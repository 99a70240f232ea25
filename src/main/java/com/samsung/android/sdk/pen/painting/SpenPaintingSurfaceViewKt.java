/*
 * Builds the painting view's flavor from its native handles. It reads the view-core,
 * gesture-controller and positioner handles from the view impl and wraps each in its own Java
 * object. It also makes a new control manager without a handle. The positioner and the control
 * manager go into adapters inside a FlavorBindingsImpl, and all parts are then handed back to the
 * same impl.
 */
package com.samsung.android.sdk.pen.painting;

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingGestureController;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner;

public final class SpenPaintingSurfaceViewKt {
    static final void attachFlavor(SpenPaintingViewImpl spenPaintingViewImpl) {
        long viewCoreHandle = spenPaintingViewImpl.getViewCoreNativeHandle$SDK_penupRelease();
        SpenPaintingViewCore viewCore = new SpenPaintingViewCore(viewCoreHandle);
        long gestureControllerNativeHandle = spenPaintingViewImpl.getGestureControllerNativeHandle$SDK_penupRelease();
        SpenPaintingGestureController gestureController = new SpenPaintingGestureController(gestureControllerNativeHandle);
        long positionerNativeHandle = spenPaintingViewImpl.getPositionerNativeHandle$SDK_penupRelease();
        SpenPaintingPositioner positioner = new SpenPaintingPositioner(positionerNativeHandle);
        SpenPaintingControlManager controlManager = new SpenPaintingControlManager();
        // The positioner reaches the impl only through its adapter inside the bindings, while the
        // view core and gesture controller are passed directly.
        spenPaintingViewImpl.attachFlavor$SDK_penupRelease(viewCore, gestureController, new FlavorBindingsImpl(new PaintingPositionerAdapter(positioner), new PaintingControlManagerAdapter(controlManager)), false);
    }
}
