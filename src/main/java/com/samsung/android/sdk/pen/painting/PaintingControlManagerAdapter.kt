/*
 * Lets a SpenPaintingControlManager serve as a PaintingControlManagerNativeBindingRef by passing
 * the native handle lookup and close straight through to it.
 */
package com.samsung.android.sdk.pen.painting

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager

internal class PaintingControlManagerAdapter(private val controlManager: SpenPaintingControlManager) : PaintingControlManagerNativeBindingRef {
    override fun getNativeHandle(): Long {
        return controlManager.getNativeHandle()
    }

    override fun close() {
        controlManager.close()
    }
}
