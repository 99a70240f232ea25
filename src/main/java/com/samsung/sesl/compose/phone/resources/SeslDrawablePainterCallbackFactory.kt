/*
 * Creates a fresh SeslDrawableCallback for the held painter each time it is invoked.
 */
package com.samsung.sesl.compose.phone.resources

internal class SeslDrawablePainterCallbackFactory(
    private val painter: SeslDrawablePainter,
) : () -> SeslDrawableCallback {
    override fun invoke(): SeslDrawableCallback {
        return SeslDrawableCallback(painter)
    }
}
