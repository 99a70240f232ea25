/*
 * Groups the color, feedback alpha and focus ring style used for recoil feedback, compared by
 * value as a data class.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.graphics.Color

internal data class SeslRecoilConfiguration(
    val color: Color,
    val feedbackAlpha: FeedbackAlpha,
    val focus: FocusRingStyle
)
