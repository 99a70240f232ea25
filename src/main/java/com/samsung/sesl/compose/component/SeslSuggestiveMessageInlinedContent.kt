/*
 * Draws the message as a Text with the given modifier inside its own replaceable group, or skips
 * to the group end when changed and 11 equals 2 and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

class SeslSuggestiveMessageInlinedContent(
    private val text: String, private val modifier: Modifier, private val dirty: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            composer.startReplaceableGroup(-266493)
            Text(
                text = text,
                modifier = modifier,
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
