/*
 * Wraps a SeslDragAdapter as a Float function delegating to offsetToFraction.
 */
package com.samsung.sesl.compose.component

internal class SeslDragAdapterOffsetToFraction(private val receiver: SeslDragAdapter) :
    (Float) -> Float {
    override fun invoke(offset: Float): Float {
        return receiver.offsetToFraction(offset)
    }
}
