/*
 * Re-runs a determinate circular indicator on recomposition. invoke opens a restart group, folds
 * each parameter's change state into dirty, and resolves defaulted values from Modifier, the
 * theme's primary color and ProgressIndicatorDefaults. It then forwards all of them to
 * SeslCircularProgressIndicator. Closing the group registers a new instance that holds the
 * resolved values. startRestartGroup, startDefaults, endDefaults and endRestartGroup must stay
 * paired and in this order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.foundation.theme.LocalSeslColor

internal class SeslDeterminateCircularProgressIndicatorRestart(
    private val progress: () -> Float,
    private val modifier: Modifier,
    private val color: Color,
    private val trackColor: Color,
    private val strokeCap: Int,
    private val size: Float,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        val progress = this.progress
        var modifier = this.modifier
        var color = this.color
        var trackColor = this.trackColor
        var strokeCap = this.strokeCap
        var size = this.size
        // ORing 1 sets bit 0. Each branch below copies changed into dirty, so dirty's bit 0 is
        // always 1.
        val changed = updateChangedFlags(this.changed or 1)
        val defaultFlags = this.defaultFlags
        composer.startRestartGroup(-1463478562)
        // Changed/default bit flags per parameter, as laid out by the Compose runtime
        var dirty: Int
        // Each parameter has a three-bit slot, from progress at 0xe through size at 0x70000. A
        // defaulted parameter gets both low bits of its slot (6, 0x30, and so on). Otherwise, a
        // slot the caller left at 0 is filled by asking the composer, where the higher value means
        // changed.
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
        // A defaulted color is recorded as unchanged (128) without any comparison; its slot is
        // cleared further down.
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
        val sizeDefault = defaultFlags and 0x20
        if (sizeDefault != 0) {
            dirty = dirty or 196608
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.changed(size)) 131072 else 65536)
        }
        // 74898 sets the lowest bit of each of the six slots and leaves bit 0 clear, while the
        // mask keeps bit 0. Because dirty's bit 0 is always 1, this test fails and the body always
        // runs.
        if ((dirty and 0x5b6db) == 74898 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // With bit 0 set, this depends only on defaultsInvalid. While defaults are valid, the
            // stored values are kept as they are.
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
                    // Clearing color's slot drops the unchanged mark given above, because the
                    // value was just replaced.
                    color = composer.consume(LocalSeslColor).primary
                    dirty = dirty and 0x380.inv()
                }
                if (trackColorDefault != 0) {
                    trackColor = ProgressIndicatorDefaults.trackColor
                }
                if (strokeCapDefault != 0) {
                    strokeCap = ProgressIndicatorDefaults.strokeCap
                }
                if (sizeDefault != 0) {
                    size = ProgressIndicatorDefaults.size
                }
            }
            composer.endDefaults()
            // changed carries the six slots without bit 0, since the OR equals dirty and 0x7fffe.
            // defaultFlags 64 is the bit after size's 0x20 and marks progressStrokeWidth as
            // defaulted.
            SeslCircularProgressIndicator(
                progress = progress,
                modifier = modifier,
                color = color,
                trackColor = trackColor,
                strokeCap = strokeCap,
                size = size,
                progressStrokeWidth = 0.0f,
                composer = composer,
                changed = (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or
                        (dirty and 0xe000) or (dirty and 0x70000),
                defaultFlags = 64
            )
        }
        // The new instance keeps the resolved values along with the adjusted changed and the same
        // defaultFlags. The ?. skips this when no scope is returned.
        composer.endRestartGroup()?.updateScope(
            SeslDeterminateCircularProgressIndicatorRestart(
                progress = progress,
                modifier = modifier,
                color = color,
                trackColor = trackColor,
                strokeCap = strokeCap,
                size = size,
                changed = changed,
                defaultFlags = defaultFlags
            )
        )
    }
}
