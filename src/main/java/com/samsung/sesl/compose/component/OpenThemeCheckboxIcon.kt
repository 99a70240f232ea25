/*
 * Draws one of two captured painters depending on checked, first folding whether checked changed
 * into the flags so that an unchanged call on a skipping composer can return early.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.runtime.Composer

internal class OpenThemeCheckboxIcon(
    private val checkboxSelected: Painter,
    private val checkboxUnselected: Painter
) : (Boolean, Composer?, Int) -> Unit {

    override fun invoke(checked: Boolean, composer: Composer?, changed: Int) {
        var dirty = changed
        // Only when the caller left the checked bits (mask 0xe) at zero does the composer compare
        // checked, adding 4 if it changed and 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if ((composer as Composer).changed(checked)) 4 else 2)
        }
        // Dirty 18 masks with 0x5b to 18 and may skip; dirty 2 masks to 2 and always draws.
        if ((dirty and 0x5b) == 18) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        // Each branch opens its own replaceable group with a distinct key, so toggling checked
        // swaps the group contents instead of reusing the other painter's slots.
        if (checked) {
            val composerImpl = composer as Composer
            composerImpl.startReplaceableGroup(-790838080)
            androidx.compose.foundation.i_2.c(checkboxSelected, "checked", null, null, null, 0.0f, null, composerImpl, 56, 124)
            composerImpl.endReplaceableGroup()
        } else {
            val composerImpl = composer as Composer
            composerImpl.startReplaceableGroup(-790678244)
            androidx.compose.foundation.i_2.c(checkboxUnselected, "unchecked", null, null, null, 0.0f, null, composerImpl, 56, 124)
            composerImpl.endReplaceableGroup()
        }
    }
}
