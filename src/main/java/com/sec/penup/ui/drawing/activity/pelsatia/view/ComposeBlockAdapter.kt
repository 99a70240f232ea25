/*
 * Runs one of three blocks selected by kind. Kind 0 runs a stored content block. Kind 1 measures a
 * child and passes its a_3, b and a ColorSettingsMeasureBlock to t0_2.F0. Any other kind builds a
 * modifier and a remembered TopAppBarAction click, then calls material3 n_2.d. Each branch casts
 * owner, receiver, second and third to its own types, so callers must pass what that kind expects.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import callbacks.PaddingValuesContent
import units.MeasureConstraints

/**
 * Runs one of three composable or layout blocks for [owner], selected by [kind].
 */
class ComposeBlockAdapter(
    val owner: Any,
    val kind: Int,
) : PaddingValuesContent {
    /**
     * Kind 1 returns the F0 result and the other kinds return Unit. An argument of the wrong type
     * for the branch fails its cast with a ClassCastException.
     */
    override fun invoke(
        receiver: Any?,
        second: Any?,
        third: Any?,
    ): Any =
        when (kind) {
            0 -> {
                val content = owner as androidx.compose.runtime.internal.e
                receiver as androidx.compose.foundation.layout.c0_2
                val composer = second as androidx.compose.runtime.k_2
                val flags = third as Int
                // shouldRun is false only when bit 4 is set and bit 0 is clear: flags 16 gives 16
                // and 0x11 = 16, so false, while 0, 1 and 17 give true. shouldRun and flags and 1
                // go to O, which picks between running the block and R.
                val shouldRun = (flags and 0x11) != 16
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(flags and 1, shouldRun)) {
                    content.invoke(composer, 0)
                } else {
                    composerImpl.R()
                }
                Unit
            }
            1 -> {
                val popup = owner as DrawingGuidePopup
                val self = receiver as androidx.compose.ui.layout.t0_2
                val measurable = second as androidx.compose.ui.layout.q0_2
                val constraints = third as MeasureConstraints
                val placeable = measurable.I(constraints.value)
                androidx.compose.ui.layout.t0_2.F0(
                    self,
                    placeable.a_3,
                    placeable.b,
                    ColorSettingsMeasureBlock(4, placeable, popup),
                )
            }
            else -> {
                val activity = owner as androidx.activity.g0_2
                receiver as com.samsung.sesl.compose.template.x_2
                val composer = second as androidx.compose.runtime.k_2
                val flags = third as Int
                // Uses the same bit rule as kind 0, so flags 16 again skips to R.
                val shouldRun = (flags and 0x11) != 16
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(flags and 1, shouldRun)) {
                    val buttonModifier =
                        androidx.compose.foundation.layout.g2_2.d(
                            androidx.compose.foundation.layout.g2_2.n(
                                androidx.compose.foundation.layout.k_2.x(
                                    androidx.compose.ui.n_2.a,
                                    4f,
                                    0f,
                                    2,
                                ),
                                40f,
                            ),
                            48f,
                        )
                    // h is called on every pass, before L, so a changed activity always forces a
                    // fresh TopAppBarAction.
                    val activityChanged = composerImpl.h(activity)
                    // Reuse the remembered click action unless the activity changed
                    var onClick: Any? = composerImpl.L()
                    // A value equal to j.a also creates a new action, and g0 receives it so later
                    // passes read it back from L.
                    if (activityChanged || onClick == androidx.compose.runtime.j.a) {
                        onClick = TopAppBarAction(activity, 0)
                        composerImpl.g0(onClick)
                    }
                    // onClick is either the value read from L or the new TopAppBarAction. The
                    // suppression covers casting it to Function0<Unit>.
                    @Suppress("UNCHECKED_CAST")
                    androidx.compose.material3.n_2.d(
                        1572912,
                        null,
                        composer,
                        buttonModifier,
                        null,
                        onClick as Function0<Unit>,
                        false,
                    )
                } else {
                    composerImpl.R()
                }
                Unit
            }
        }
}
