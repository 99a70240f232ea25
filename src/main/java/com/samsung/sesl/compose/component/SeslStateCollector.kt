/*
 * Handles emitted LayoutAction values: a ClickAction does nothing, while a TransformTask or a
 * ResizeTask makes emit throw NullPointerException to whatever is collecting.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.flow.FlowCollector

class SeslStateCollector : FlowCollector<LayoutAction> {
    override suspend fun emit(value: LayoutAction) {
        when (value) {
            ClickAction -> {}

            TransformTask -> throw NullPointerException()

            is ResizeTask -> throw NullPointerException()
        }
    }
}
