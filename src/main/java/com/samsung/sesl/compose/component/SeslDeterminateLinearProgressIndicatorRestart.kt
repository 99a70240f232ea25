/*
 * Re-runs a determinate linear indicator on recomposition. invoke opens a restart group, folds the
 * change state of progress, modifier, color, trackColor and strokeCap into dirty, resolves any
 * defaulted values, and forwards them to SeslLinearProgressIndicator. Closing the group registers
 * a new instance holding the resolved values. The group and defaults calls must stay paired in
 * this order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.foundation.theme.LocalSeslColor

internal class SeslDeterminateLinearProgressIndicatorRestart(
    private val progress: () -> Float,
    private val modifier: Modifier,
    private val color: Color,
    private val trackColor: Color,
    private val strokeCap: Int,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        val progress = this.progress
        var modifier = this.modifier
        var color = this.color
        var trackColor = this.trackColor
        var strokeCap = this.strokeCap
        // Bit 0 is set here, and every branch below copies it into dirty.
        val changed = updateChangedFlags(this.changed or 1)
        val defaultFlags = this.defaultFlags
        composer.startRestartGroup(1686389458)
        // Changed/default bit flags per parameter, as laid out by the Compose runtime
        var dirty: Int
        // Slots run from 0xe for progress to 0xe000 for strokeCap. A defaulted parameter gets both
        // low bits of its slot. Otherwise, an empty slot is filled from the composer, where 4, 32,
        // 256, 2048 or 16384 means changed.
        if ((defaultFlags and 1) != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.changedInstance(progress)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val modifierDefault = defaultFlags and 2
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        // A defaulted color counts as unchanged (128) without being compared.
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if ((defaultFlags and 4) == 0 && composer.changed(color.value.toLong())) 256 else 128)
        }
        val trackColorDefault = defaultFlags and 8
        if (trackColorDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changed(trackColor.value.toLong())) 2048 else 1024)
        }
        val strokeCapDefault = defaultFlags and 0x10
        if (strokeCapDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.changed(strokeCap)) 16384 else 8192)
        }
        // 9362 is the unchanged mark in all five slots with bit 0 clear. The mask keeps bit 0,
        // which dirty always has, so the body is never skipped.
        if ((dirty and 0xb6db) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // This reduces to defaultsInvalid. When defaults are valid, the stored values stay,
            // and only a defaulted color's slot is cleared.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if ((defaultFlags and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = Modifier
                }
                if ((defaultFlags and 4) != 0) {
                    color = composer.consume(LocalSeslColor).primary
                    dirty = dirty and 0x380.inv()
                }
                if (trackColorDefault != 0) {
                    trackColor = ProgressIndicatorDefaults.trackColor
                }
                if (strokeCapDefault != 0) {
                    strokeCap = ProgressIndicatorDefaults.strokeCap
                }
            }
            composer.endDefaults()
            // changed keeps the five slots without bit 0, which equals dirty and 0xfffe.
            // defaultFlags 0 marks no parameter as defaulted.
            SeslLinearProgressIndicator(
                progress = progress,
                modifier = modifier,
                color = color,
                trackColor = trackColor,
                strokeCap = strokeCap,
                composer = composer,
                changed = (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or
                        (dirty and 0xe000),
                defaultFlags = 0
            )
        }
        // The next restart receives the resolved values, the adjusted changed and the unchanged
        // defaultFlags.
        composer.endRestartGroup()?.updateScope(
            SeslDeterminateLinearProgressIndicatorRestart(
                progress = progress,
                modifier = modifier,
                color = color,
                trackColor = trackColor,
                strokeCap = strokeCap,
                changed = changed,
                defaultFlags = defaultFlags
            )
        )
    }
}
