/*
 * Supplies the row content for the action button. It sets
 * SuggestionSnackbarDefaults.actionTextStyle through ProvideTextStyle and draws the label with
 * SeslSuggestiveActionButtonTextContent, skipping when the row scope and flags show no change.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.material3.ProvideTextStyle

internal class SeslSuggestiveActionButtonRowContent(
    private val text: String,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // If the scope's bits (mask 14) are unset, the composer decides: a changed scope adds 4
        // and the same scope adds 2.
        val dirty = if ((changed and 14) == 0) {
            changed or (if (composer.changed(button)) 4 else 2)
        } else {
            changed
        }
        // Mask 91 keeps the force bit and two bits for each of the first two slots, and 18 is
        // 2+16; for example, changed 16 with an unchanged scope gives 18, which skips.
        if ((dirty and 91) != 18 || !composer.skipping) {
            ProvideTextStyle(
                value = SuggestionSnackbarDefaults.actionTextStyle,
                content = composableLambda(
                    composer, 281426897, true,
                    SeslSuggestiveActionButtonTextContent(
                        button,
                        text,
                    ),
                ),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
