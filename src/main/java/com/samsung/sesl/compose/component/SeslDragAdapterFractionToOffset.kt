/*
 * Wraps a SeslDragAdapter as a Float function that forwards each fraction to fractionToOffset.
 */
package com.samsung.sesl.compose.component

internal class SeslDragAdapterFractionToOffset(private val receiver: SeslDragAdapter) :
    (Float) -> Float {
    override fun invoke(verifiedFraction: Float): Float {
        return receiver.fractionToOffset(verifiedFraction)
    }
}
