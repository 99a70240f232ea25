/*
 * Lists three slider kinds: fill, size and opacity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

enum class SliderType {
    FILL,
    SIZE,
    OPACITY
}
