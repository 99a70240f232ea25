package com.samsung.sesl.compose.template

import androidx.compose.ui.graphics.painter.Painter

/**
 * The switch's track and thumb images: checked, checked disabled (Alt), unchecked, unchecked
 * disabled (Alt), first for the track, then for the thumb.
 */
class SwitchIconSet(
    val checkedIcon: Painter,
    val checkedIconAlt: Painter,
    val uncheckedIcon: Painter,
    val uncheckedIconAlt: Painter,
    val checkedThumbIcon: Painter,
    val checkedThumbIconAlt: Painter,
    val uncheckedThumbIcon: Painter,
    val uncheckedThumbIconAlt: Painter
)
