/*
 * Drives the go-to-top state's scroll-mode progress toward 1 for FloatingScrollMode.Enabled or 0
 * for Disabled, and suspends until that animation ends or is cancelled.
 */
package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.floating.FloatingScrollMode
import com.samsung.sesl.compose.foundation.floating.FloatingScrollModeBase

internal suspend fun animateToTarget(state: SeslGoToTopState, target: FloatingScrollModeBase) {
    when (target) {
        FloatingScrollMode.Disabled -> {
            state.scrollModeProgress.animateTo(0f)
        }

        FloatingScrollMode.Enabled -> {
            state.scrollModeProgress.animateTo(1f)
        }
    }
}
