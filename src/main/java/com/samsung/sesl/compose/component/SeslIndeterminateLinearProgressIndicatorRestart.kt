/*
 * Re-runs the indeterminate linear indicator on recomposition. Change flags for modifier, color,
 * trackColor and strokeCap are folded into dirty, and defaulted values are resolved. One infinite
 * transition then feeds four animated line drawers, which a remembered
 * SeslIndeterminateLinearProgressIndicatorCanvas paints over the track inside a Canvas. Closing
 * the restart group registers a new instance carrying the resolved values for the next restart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.samsung.sesl.compose.foundation.theme.LocalSeslColor

internal class SeslIndeterminateLinearProgressIndicatorRestart(
        private val modifier: Modifier,
        private val color: Color,
        private val trackColor: Color,
        private val strokeCap: Int,
        private val changed: Int,
        private val defaultFlags: Int
    ) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        var modifier = this.modifier
        var color = this.color
        var trackColor = this.trackColor
        var strokeCap = this.strokeCap
        // ORing 1 sets bit 0, and every branch below copies changed into dirty, so dirty's bit 0
        // stays 1.
        val changed = updateChangedFlags(this.changed or 1)
        val defaultFlags = this.defaultFlags
        composer.startRestartGroup(1081253081)
        // Changed/default bit flags per parameter, as laid out by the Compose runtime
        val modifierDefault = defaultFlags and 1
        var dirty: Int
        // The slots are modifier 0xe, color 0x70, trackColor 0x380 and strokeCap 0x1c00. A
        // defaulted slot gets both low bits (6, 0x180, 0xc00). Otherwise, when the caller left it
        // at 0, the composer answers, and the higher value means changed.
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // A defaulted color is marked unchanged (16) without a comparison, and its slot is cleared
        // later.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((defaultFlags and 2) == 0 && composer.changed(color.value.toLong())) 32 else 16)
        }
        val trackColorDefault = defaultFlags and 4
        if (trackColorDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(trackColor.value.toLong())) 256 else 128)
        }
        val strokeCapDefault = defaultFlags and 8
        if (strokeCapDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changed(strokeCap)) 2048 else 1024)
        }
        // 1170 marks all four slots unchanged with bit 0 clear, and the mask includes bit 0. Since
        // dirty's bit 0 is set, the body always runs.
        if ((dirty and 0x16db) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // With bit 0 set, this reduces to the defaultsInvalid check. When defaults are still
            // valid, the stored values are kept.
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
                if (trackColorDefault != 0) {
                    trackColor = ProgressIndicatorDefaults.trackColor
                }
                if (strokeCapDefault != 0) {
                    strokeCap = ProgressIndicatorDefaults.strokeCap
                }
            }
            composer.endDefaults()

            // The same transition is handed to all four generator calls below.
            val infiniteTransition = rememberInfiniteTransition("", composer, 0)
            // Each line gets two float arguments and a pair of schedule objects. Their types match
            // widthKeyframe of DrawLinearIndicatorWidthKeyframes and positionKeyframe of
            // DrawLinearIndicatorPositionKeyframes. The objects' position schedules start at 0,
            // 350, 500 and 666 ms for the four lines.
            val firstLine: (DrawScope, Color, Float) -> Unit = drawLinearIndicatorGenerator(
                infiniteTransition,
                0.5915493f,
                0.087147884f,
                SeslIndeterminateFirstLineDrawIndicator,
                SeslIndeterminateFirstLineKeyframes,
                composer
            )

            val secondLine: (DrawScope, Color, Float) -> Unit = drawLinearIndicatorGenerator(
                infiniteTransition,
                0.34947184f,
                0.045774646f,
                SeslIndeterminateSecondLineDrawIndicator,
                SeslIndeterminateSecondLineKeyframes,
                composer
            )

            val thirdLine: (DrawScope, Color, Float) -> Unit = drawLinearIndicatorGenerator(
                infiniteTransition,
                0.21919014f,
                0.014084507f,
                SeslIndeterminateThirdLineDrawIndicator,
                SeslIndeterminateThirdLineKeyframes,
                composer
            )

            val fourthLine: (DrawScope, Color, Float) -> Unit = drawLinearIndicatorGenerator(
                infiniteTransition,
                0.014084507f,
                0.014084507f,
                SeslIndeterminateFourthLineDrawIndicator,
                SeslIndeterminateFourthLineKeyframes,
                composer
            )

            // The chain starts from modifier.progressSemantics() and takes in linearPadding, the
            // linearHeight value and linearAlignment from ProgressIndicatorDefaults.
            val canvasModifier =
                androidx.compose.foundation.layout.i0_2.c(
                    androidx.compose.foundation.layout.i0_2.o(
                        androidx.compose.foundation.layout.b_2.q(
                            modifier.progressSemantics(),
                            0,
                            ProgressIndicatorDefaults.linearPadding
                        ),
                        ProgressIndicatorDefaults.linearHeight(composer, 6).value
                    ),
                    ProgressIndicatorDefaults.linearAlignment
                )
            // Remembered draw block, rebuilt when colors, cap or line drawers change
            composer.startReplaceableGroup(-509884707)
            // 256 and 2048 are what the trackColor and strokeCap checks write when
            // composer.changed reported a new value, so either one rebuilds the draw block. For
            // color, a cleared slot gives 0 xor 0x30 = 48 > 32, so composer.changed decides. A
            // slot of 32 passes the second test directly, and 16 gives 32, which skips the
            // comparison.
            val invalid = ((dirty and 0x380) == 256) or
                    ((dirty and 0x1c00) == 2048) or
                    composer.changed(firstLine) or
                    ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(color.value.toLong())) ||
                            (dirty and 0x30) == 32) or
                    // Kotlin's Boolean or evaluates every operand, so each line drawer is compared
                    // and recorded on every pass, whatever the earlier results.
                    composer.changed(secondLine) or
                    composer.changed(thirdLine) or
                    composer.changed(fourthLine)
            // rememberedValue returns Composer.Empty on the first pass, which also forces the
            // block to be created.
            var cached = composer.rememberedValue()
            if (invalid || cached == Composer.Empty) {
                cached = SeslIndeterminateLinearProgressIndicatorCanvas(
                        trackColor = trackColor,
                        strokeCap = strokeCap,
                        firstLine = firstLine,
                        color = color,
                        secondLine = secondLine,
                        thirdLine = thirdLine,
                        fourthLine = fourthLine
                    )
                // Storing the block lets later passes reuse the same instance until one of the
                // inputs above changes.
                composer.updateRememberedValue(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val onDraw = cached as (DrawScope) -> Unit
            // This closes the replaceable group opened above, and the two calls must stay paired.
            composer.endReplaceableGroup()
            // The remembered instance serves as the draw lambda, and Canvas gets the modifier
            // chain above with 0 as its changed flags.
            Canvas(
                canvasModifier,
                onDraw,
                composer,
                0
            )
        }
        // When endRestartGroup returns a scope, this registers a new instance holding the resolved
        // values, the adjusted changed and the same defaultFlags.
        composer.endRestartGroup()?.updateScope(
            SeslIndeterminateLinearProgressIndicatorRestart(modifier, color, trackColor, strokeCap, changed, defaultFlags)
        )
    }
}
