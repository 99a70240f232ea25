/*
 * Names the three slots measured by the button bar layout.
 */
package com.samsung.sesl.compose.component

private enum class SeslButtonBarLayoutSlots {
    MeasureButton, Buttons, Divider
}
