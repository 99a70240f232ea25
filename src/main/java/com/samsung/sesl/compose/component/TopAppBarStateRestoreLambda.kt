/*
 * Restores a top app bar state, taking element 0 as its initial height offset.
 */
package com.samsung.sesl.compose.component

internal data object TopAppBarStateRestoreLambda : (List<Float>) -> SeslTopAppBarState {
    /**
     * An empty list throws IndexOutOfBoundsException.
     */
    override fun invoke(value: List<Float>): SeslTopAppBarState =
        SeslTopAppBarState(initialHeightOffset = value[0])
}
