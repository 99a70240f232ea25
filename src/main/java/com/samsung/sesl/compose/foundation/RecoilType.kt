/*
 * Three recoil presets, each pairing the scale content shrinks to when pressed with whether a
 * feedback shape is drawn in front.
 */
package com.samsung.sesl.compose.foundation

enum class RecoilType(
    internal val scaleRatio: Float,
    internal val showFeedbackFront: Boolean,
) {
    List(
        scaleRatio = 0.98f,
        showFeedbackFront = false,
    ),
    Card(
        scaleRatio = 0.98f,
        showFeedbackFront = true,
    ),
    Button(
        scaleRatio = 0.96f,
        showFeedbackFront = true,
    )
}
