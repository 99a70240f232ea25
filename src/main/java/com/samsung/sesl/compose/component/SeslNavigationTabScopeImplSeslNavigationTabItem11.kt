/*
 * Collects the tab item's interaction stream for as long as the calling coroutine runs. Each
 * interaction is handed to a collector built from the item id and the enabled state.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class SeslNavigationTabScopeImplSeslNavigationTabItem11(
    private val interactionSource: MutableInteractionSource,
    private val itemId: Any,
    private val currentEnabled: State<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The State object is passed instead of its value, so the collector reads the enabled flag
        // as it is at each interaction.
        interactionSource.interactions.collect(
            androidx.work.impl.constraints.j(2, itemId, currentEnabled),
        )
    }
}
