package com.samsung.android.sdk.pen.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenu;

/**
 * Stand-in for the drawing engine's native library part behind SpenContextMenu: the native object is
 * created with a fresh handle (see NativeHandles); its other native methods stay no-ops.
 */
@Implements(SpenContextMenu.class)
public class ShadowSpenContextMenu {
    @Implementation
    protected static long Native_init(SpenContextMenu contextMenu) {
        return NativeHandles.next();
    }
}
