/*
 * Runs one composition of the spinner inside a restart group. It swaps in values for parameters
 * flagged in the default mask, remembers a SeslSpinnerExpandedChange wrapper, and calls
 * SeslSpinnerDropdownMenuBox with SpinnerBoxContent as its tracked content. On closing the group,
 * it registers a new SpinnerUpdate as the scope's update, so recomposing that scope re-enters this
 * invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

internal class SpinnerUpdate(
    private val menus: List<String>,
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val modifier: Modifier,
    private val colors: SpinnerColors,
    private val enabled: Boolean,
    private val selectedIdx: Int?,
    private val onItemSelected: (Int) -> Unit,
    private val hint: String,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(`$composer`: Composer, `$force`: Int) {
        var colors = colors
        var enabled = enabled
        var selectedIdx = selectedIdx
        var hint = hint
        val changedFlags = updateChangedFlags(changed or 1)
        val composer = `$composer`.startRestartGroup(2014678925)
        // Resolve the parameters that were left at their defaults
        val modifier = if (default and 0x8 != 0) Modifier else modifier
        var dirty = changedFlags
        // Default colors come from SpinnerDefaults using the current LocalContext. Clearing the
        // 0xe000 bits drops the caller's change information for colors, since the value is now
        // computed here.
        if (default and 0x10 != 0) {
            colors = SpinnerDefaults.colors(composer.consume(LocalContext), composer)
            dirty = dirty and 0xe000.inv()
        }
        if (default and 0x20 != 0) {
            enabled = true
        }
        if (default and 0x40 != 0) {
            selectedIdx = null
        }
        if (default and 0x100 != 0) {
            hint = ""
        }
        composer.startReplaceableGroup(-1644484297)
        // Cases for the 0x380 bits: 0x100 rebuilds the wrapper; 0 xors to 0x180, above 256, so
        // composer.changed decides; 0x080 xors to exactly 256, keeping the remembered wrapper.
        val invalid = ((changedFlags and 0x380 xor 0x180) > 256 && composer.changed(onExpandedChange)) ||
            changedFlags and 0x180 == 256
        // rememberedValue returns Composer.Empty on first composition, so a wrapper is created
        // then.
        var onChange = composer.rememberedValue()
        if (invalid || onChange == Composer.Empty) {
            onChange = SeslSpinnerExpandedChange(onExpandedChange)
            composer.updateRememberedValue(onChange)
        }
        @Suppress("UNCHECKED_CAST")
        val rememberedOnExpandedChange = onChange as (Boolean) -> Unit
        composer.endReplaceableGroup()
        // The changed argument shifts expanded's bits (0x70) right by 3 to 0xe and enabled's bits
        // (0x70000) right by 9 to 0x380. This matches their positions in this call, and 0xc00 is
        // set for the content slot.
        SeslSpinnerDropdownMenuBox(
            expanded,
            rememberedOnExpandedChange,
            enabled,
            composableLambda(
                composer,
                1655451639,
                true,
                SpinnerBoxContent(enabled, modifier, selectedIdx, hint, colors, expanded, onExpandedChange, menus, onItemSelected)
            ),
            composer,
            dirty shr 3 and 0xe or 0xc00 or (dirty shr 9 and 0x380),
            0
        )
        // endRestartGroup may return null. The replacement keeps the original default mask, so the
        // rerun resolves the same defaults again.
        composer.endRestartGroup()?.updateScope(
            SpinnerUpdate(menus, expanded, onExpandedChange, modifier, colors, enabled, selectedIdx, onItemSelected, hint, changedFlags, default)
        )
    }
}
