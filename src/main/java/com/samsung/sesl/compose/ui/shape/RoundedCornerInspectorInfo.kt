package com.samsung.sesl.compose.ui.shape

import androidx.compose.ui.platform.InspectorInfo

import corner.RoundedCornerSize

/**
 * Inspector lambda for rounded-corner modifiers; inspecting such a modifier raises an exception.
 */
internal class RoundedCornerInspectorInfo(private val cornerSize: RoundedCornerSize) : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        // Inspector info is not supported; this always fails.
        throw NullPointerException()
    }
}
