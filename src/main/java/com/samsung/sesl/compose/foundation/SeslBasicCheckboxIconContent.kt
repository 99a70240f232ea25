/*
 * Holds the arguments of SeslBasicCheckboxIcon and replays that call whenever it is invoked with a
 * Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SeslBasicCheckboxIconContent(
    private val checkColor: Color,
    private val circleStrokeColor: Color,
    private val checked: Boolean,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the composer comes from the caller. The stored changed value gets its lowest bit
        // set, and defaultFlags is forwarded as captured.
        SeslBasicCheckboxIcon(
            checkColor,
            circleStrokeColor,
            checked,
            modifier,
            enabled,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }
}
