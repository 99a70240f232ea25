/*
 * Draws one of two painters depending on the selected value passed in, and records the change
 * state of selected itself when the caller supplied none.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

@Suppress("UNCHECKED_CAST")
internal class RadioCheckboxContent(
    private val checkboxSelected: Painter,
    private val checkboxUnselected: Painter
) : Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(selected: Boolean, composer: Composer, changed: Int) {
        var changed = changed
        // Mask 0xe covers the bits for selected. When they are 0, composer.changed compares
        // selected with its last value and adds 4 if it differs or 2 if it is the same.
        if ((changed and 0xe) == 0) {
            changed = changed or (if (composer.changed(selected)) 4 else 2)
        }
        // With changed = 16 from the caller and selected unchanged, 16 or 2 = 18, and 18 and 0x5b
        // = 18, so a skipping composer skips. If selected differs, 20 and 0x5b = 16, and the image
        // is redrawn.
        if ((changed and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (selected) {
            composer.startReplaceableGroup(-418427937)
            Image(
                painter = checkboxSelected,
                contentDescription = "selected",
                composer = composer,
                changed = 56,
                changed2 = 124
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-418267109)
            Image(
                painter = checkboxUnselected,
                contentDescription = "unselected",
                composer = composer,
                changed = 56,
                changed2 = 124
            )
            composer.endReplaceableGroup()
        }
    }
}
