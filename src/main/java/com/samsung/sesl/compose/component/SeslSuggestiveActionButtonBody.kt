/*
 * Draws a suggestion action button for non-blank text inside a restart group. It folds
 * per-argument change bits into the caller's flags and skips when nothing changed. Otherwise it
 * provides SeslRippleTheme, turns off minimum interactive size enforcement and composes
 * SeslSuggestiveActionButtonContent. A new instance built from the same arguments and the incoming
 * flags is registered as the scope's recompose block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import com.samsung.sesl.compose.foundation.theme.SeslRippleTheme

internal class SeslSuggestiveActionButtonBody(
    private val text: String, private val onAction: () -> Unit,
    private val modifier: Modifier, changedFlags: Int, defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    private val changed: Int = updateChangedFlags(changedFlags or 1)
    private val default: Int = defaultFlags

    override fun invoke(composer: Composer, recomposeFlags: Int) {
        val i = changed
        val j = default
        var currentModifier = modifier
        val restartComposer = composer.startRestartGroup(701073303)

        // Bits 1 to 3 (mask 14) describe text: a defaulted text ORs in 6, and an unknown state
        // asks the composer; for example, i 0 with changed text gives 4, and unchanged text gives
        // 2.
        val k: Int = when {
            j and 1 != 0 -> i or 6
            i and 14 == 0 -> (if (restartComposer.changed(text)) 4 else 2) or i
            else -> i
        }

        // Bits 4 to 6 (mask 112) describe onAction, compared by instance: a default ORs in 48,
        // otherwise 32 if it changed or 16 if not.
        val l: Int = when {
            j and 2 != 0 -> k or 48
            i and 112 == 0 -> k or (if (restartComposer.changedInstance(onAction)) 32 else 16)
            else -> k
        }

        // Bits 7 to 9 (mask 896) describe the modifier: a default ORs in 384, otherwise 256 if it
        // changed or 128 if not.
        val m: Int = when {
            j and 4 != 0 -> l or 384
            i and 896 == 0 -> l or (if (restartComposer.changed(currentModifier)) 256 else 128)
            else -> l
        }
        // Mask 731 keeps the low bit and two bits per argument, and 146 is 2+16+128, meaning all
        // three are unchanged and not forced; m 146 skips while the composer is skipping, but m
        // 148 (text changed) masks to 144 and runs.
        if ((m and 731 != 146 || !restartComposer.skipping)) {
            // A defaulted modifier is replaced by the plain Modifier before it is used.
            if ((j and 4) != 0) {
                currentModifier = Modifier
            }
            when {
                // Blank text such as two spaces emits nothing inside the group, so no button
                // appears.
                !(text).isBlank() -> {
                    // Providing false for LocalMinimumInteractiveComponentEnforcement keeps
                    // Material 3 from enlarging the button to its minimum interactive size.
                    CompositionLocalProvider(
                        LocalRippleTheme provides SeslRippleTheme,
                        LocalMinimumInteractiveComponentEnforcement provides false,
                        content = composableLambda(
                            restartComposer, 989406962, true,
                            SeslSuggestiveActionButtonContent(
                                modifier = currentModifier, onAction,
                                text = text,
                            ),
                        ),
                    )
                }

            }
        } else {
            restartComposer.skipToGroupEnd()
        }
        // endRestartGroup returns null when no restart scope was created; otherwise the new
        // instance replays this call with i and j rather than the computed bits.
        restartComposer.endRestartGroup()?.updateScope(
            SeslSuggestiveActionButtonBody(text, onAction, currentModifier, i, j),
        )
    }
}
