/*
 * Data class bundling a size spring and a position spring with horizontal and vertical anchors and
 * three boolean flags that default to true.
 */
package com.google.android.material.oneui.floatingactioncontainer

data class FloatingResizeSpringSpec(
    val sizeSpring: FloatingSpringSpec,
    val positionSpring: FloatingSpringSpec,
    val anchor: HorizontalAnchor = HorizontalAnchor.END,
    val verticalAnchor: VerticalAnchor = VerticalAnchor.CENTER,
    val clampShrinkUndershoot: Boolean = true,
    val applyDeltaTuning: Boolean = true,
    val moveContentWithBackground: Boolean = true
) {
    /**
     * The horizontal anchor defaults to END; the vertical anchor defaults to CENTER.
     */
    enum class HorizontalAnchor {
        START, CENTER, END
    }

    enum class VerticalAnchor {
        TOP, CENTER, BOTTOM
    }
}
