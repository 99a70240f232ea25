/*
 * Holds a positioner and a control manager supplied by the caller, returns each unchanged, and
 * closes both together.
 */
package com.samsung.android.sdk.pen.painting

internal class FlavorBindingsImpl(
    private val positioner: PaintingPositionerDataSource,
    private val controlManager: PaintingControlManagerNativeBindingRef
) : PaintingFlavorBindings() {

    override fun getPositioner(): PaintingPositionerDataSource {
        return positioner
    }

    override fun getControlManager(): PaintingControlManagerNativeBindingRef {
        return controlManager
    }

    /**
     * Closes the positioner first; if that call throws, the control manager's close is not
     * reached.
     */
    override fun close() {
        positioner.close()
        controlManager.close()
    }
}
