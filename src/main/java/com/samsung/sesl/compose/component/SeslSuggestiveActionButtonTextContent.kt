/*
 * Draws the action label as a Text whose modifier comes from the row scope's b(), skipping when
 * changed and 11 equals 2 and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text

internal class SeslSuggestiveActionButtonTextContent(
    private val button: RowScope, private val text: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            Text(text = text, modifier = button.b())
        } else {
            composer.skipToGroupEnd()
        }
    }
}
