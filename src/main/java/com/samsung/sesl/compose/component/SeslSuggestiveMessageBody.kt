/*
 * Shows the suggestion message with a limited font scale inside a restart group. It folds text and
 * modifier change bits into the caller's flags and skips when neither changed. Otherwise it reads
 * LocalDensity, provides a Density with the same pixel density but a capped font scale, and passes
 * the text, modifier and computed flags to SeslSuggestiveMessageInlinedContent. A new instance
 * built with the incoming flags becomes the restart scope's recompose block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

internal class SeslSuggestiveMessageBody(
    private val text: String, private val modifier: Modifier, changedFlags: Int, defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    private val changed: Int = updateChangedFlags(changedFlags or 1)
    private val default: Int = defaultFlags

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        val i = changed
        val j = default
        var currentModifier = modifier
        val restartComposer = composer.startRestartGroup(-1377214490)

        // Text uses bits 1 to 3: a default ORs in 6, and otherwise the composer picks 4 for
        // changed or 2 for the same.
        val k: Int = when {
            j and 1 != 0 -> i or 6
            i and 14 == 0 -> (if (restartComposer.changed(text)) 4 else 2) or i
            else -> i
        }
        // The modifier uses bits 4 to 6: a default ORs in 48, otherwise an equality check gives 32
        // or 16.
        val l: Int = when {
            j and 2 != 0 -> k or 48
            i and 112 == 0 -> k or (if (restartComposer.changed(currentModifier)) 32 else 16)
            else -> k
        }

        // Skipping needs l and 91 to equal 18 (2+16), meaning both arguments are unchanged and
        // there is no force bit; l 20 (text changed) masks to 16, so the content runs.
        if ((l and 91 != 18) || !restartComposer.skipping) {
            if (j and 2 != 0) currentModifier = Modifier
            // This replaceable group opens and closes within this branch, so the group structure
            // stays balanced before endRestartGroup.
            restartComposer.startReplaceableGroup(1590046358)
            val currentDensity = restartComposer.consume(LocalDensity)
            val fontScale = currentDensity.fontScale
            val density = currentDensity.density
            // Font scale is capped at 1.3.
            val cappedFontScale = fontScale.coerceAtMost(1.3f)

            // For example, a system font scale of 1.5 is passed on as 1.3 while 1.0 stays 1.0;
            // pixel density is unchanged, so only sp sizes are affected.
            CompositionLocalProvider(
                LocalDensity provides Density(density, cappedFontScale),
                content = composableLambda(
                    restartComposer,
                    -909118634,
                    true,
                    SeslSuggestiveMessageInlinedContent(
                        text,
                        modifier = currentModifier, dirty = l,
                    ),
                ),
            )
            restartComposer.endReplaceableGroup()
        } else {
            restartComposer.skipToGroupEnd()
        }
        // endRestartGroup returns null when no restart scope was created; otherwise the replay
        // uses i and j, not l.
        restartComposer.endRestartGroup()?.updateScope(
            SeslSuggestiveMessageBody(
                text, currentModifier, i, j,
            ),
        )
    }
}
