/*
 * Saves a top app bar state as a one-element list holding its height offset, which is the shape
 * the restore lambda reads.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.saveable.SaverScope

internal data object TopAppBarStateSaveLambda :
    Function2<SaverScope, SeslTopAppBarState, List<Float>> {
    override fun invoke(scope: SaverScope, state: SeslTopAppBarState): List<Float> =
        listOf(state.heightOffset.floatValue)
}
