package com.samsung.sesl.compose.foundation

/**
 * Update the Recoil animation based on focus state.
 */
private suspend fun SeslRecoilNode.updateAnimation(hasFocusRing: Boolean) {
    // Full progress needs both the focus ring and TV capability; without an animation nothing
    // happens.
    if (hasFocusRing && capabilities.isTvEnabled) {
        // Snap to full progress
        effectProgressAnimation?.snapTo(1f)
    } else {
        // Snap back to zero progress
        effectProgressAnimation?.snapTo(0f)
    }
}
