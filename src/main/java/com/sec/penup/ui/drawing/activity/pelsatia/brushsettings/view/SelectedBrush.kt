/*
 * Two values, PRIMARY and SECONDARY, for which brush is currently selected.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

enum class SelectedBrush {
    PRIMARY,
    SECONDARY,
}
