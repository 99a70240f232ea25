/*
 * Holds the gating check and the two effect values that HapticFeedbackWrapper uses.
 */
package com.samsung.sesl.compose.ui.hapticfeedback

import android.view.View

internal data class SeslHapticFeedbackConstants(
    val canHapticFeedback:(View) -> Boolean,
    val effectSwitch: Int,
    val effectClick: Int
)
