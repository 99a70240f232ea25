/*
 * Captures every argument of a themed composable call so the composer can run it again on
 * recomposition. invoke replays b_2.a with the stored token scheme, haptic constants, dark flag,
 * color scheme and content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.foundation.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import kotlin.r_2
import s4.p_2

internal class SeslBasicThemeRecompose(
    private val tokenScheme: k_2,
    private val hapticFeedbackConstants: f2.b_2,
    private val darkTheme: Boolean,
    private val colorScheme: e,
    private val content: p_2<Composer?, Int, r_2>,
    private val changed: Int,
    private val defaultBits: Int,
) : Lambda<r_2>(2), p_2<Composer?, Int, r_2> {

    override fun invoke(
        composer: Composer?,
        changed: Int,
    ): r_2 {
        // The stored flags are passed instead of this invoke's changed parameter, with the lowest
        // bit set before updateChangedFlags, so stored 6 becomes 7; defaultBits is passed through
        // unchanged.
        b_2.a(
            tokenScheme,
            hapticFeedbackConstants,
            darkTheme,
            colorScheme,
            content,
            composer,
            updateChangedFlags(this.changed or 1),
            defaultBits,
        )
        return r_2.a
    }
}
