package com.samsung.sesl.compose.component

/**
 * Converts between a draggable layout's offset and its fraction (0..1) of the offset range.
 */
internal interface SeslDragAdapter {
    fun fractionToOffset(fraction: Float): Float

    fun offsetToFraction(offset: Float): Float
}
