/*
 * Re-runs the indeterminate circular indicator on recomposition. invoke folds the change state of
 * modifier, color, pointColor and size into dirty, and resolves defaulted values from Modifier,
 * the theme's primary color and ProgressIndicatorDefaults. It then calls
 * SeslIndeterminateCircularProgressIndicator, passing size as boxSize. Closing the restart group
 * registers a new instance with the resolved values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.foundation.theme.LocalSeslColor

internal class SeslIndeterminateCircularProgressIndicatorRestart(
        private val modifier: Modifier,
        private val color: Color,
        private val pointColor: Color,
        private val size: Float,
        private val changed: Int,
        private val defaultFlags: Int
    ) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        var modifier = this.modifier
        var color = this.color
        var pointColor = this.pointColor
        var size = this.size
        // ORing 1 sets bit 0, which each branch below carries into dirty.
        val changed = updateChangedFlags(this.changed or 1)
        val defaultFlags = this.defaultFlags
        composer.startRestartGroup(558863013)
        // Changed/default bit flags per parameter, as laid out by the Compose runtime
        val modifierDefault = defaultFlags and 1
        var dirty: Int
        // The slots are modifier 0xe, color 0x70, pointColor 0x380 and size 0x1c00. A defaulted
        // parameter fills the low bits of its slot (6, 0x180, 0xc00). Otherwise, an empty slot is
        // set by comparing with the composer.
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // A defaulted color is marked unchanged (16) without comparison, and its slot is cleared
        // later.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((defaultFlags and 2) == 0 && composer.changed(color.value.toLong())) 32 else 16)
        }
        val pointColorDefault = defaultFlags and 4
        if (pointColorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(pointColor.value.toLong())) 256 else 128)
        }
        val sizeDefault = defaultFlags and 8
        if (sizeDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changed(size)) 2048 else 1024)
        }
        // 1170 is the unchanged mark in the four slots with bit 0 clear. Since dirty's bit 0 is
        // always set, the body is never skipped here.
        if ((dirty and 0x16db) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // Because bit 0 is set, only defaultsInvalid decides here; valid defaults keep this
            // object's values.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if ((defaultFlags and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = Modifier
                }
                if ((defaultFlags and 2) != 0) {
                    color = composer.consume(LocalSeslColor).primary
                    dirty = dirty and 0x70.inv()
                }
                if (pointColorDefault != 0) {
                    pointColor = ProgressIndicatorDefaults.pointColor
                }
                if (sizeDefault != 0) {
                    size = ProgressIndicatorDefaults.size
                }
            }
            composer.endDefaults()
            // radius, distance and distanceOffset get 0.0f, while defaultFlags 112 (0x10 + 0x20 +
            // 0x40, the bits after size's 0x8) marks those three as defaulted. changed drops bit
            // 0, since it equals dirty and 0x1ffe.
            SeslIndeterminateCircularProgressIndicator(
                modifier = modifier,
                color = color,
                pointColor = pointColor,
                boxSize = size,
                radius = 0.0f,
                distance = 0.0f,
                distanceOffset = 0.0f,
                composer = composer,
                changed = (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00),
                defaultFlags = 112
            )
        }
        // The new instance holds the resolved values, along with the adjusted changed and the same
        // defaultFlags.
        composer.endRestartGroup()?.updateScope(
            SeslIndeterminateCircularProgressIndicatorRestart(
                modifier = modifier,
                color = color,
                pointColor = pointColor,
                size = size,
                changed = changed,
                defaultFlags = defaultFlags
            )
        )
    }
}
