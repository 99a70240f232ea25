/*
 * Restart callback that reruns SeslButtonBarLayout with the modifier, divider and content it
 * captured. It ignores the flags the composer passes in. Instead it forwards its stored changed
 * flags with the lowest bit set, passed through updateChangedFlags, together with the stored
 * default flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SeslButtonBarLayoutContent(
    private val modifier: Modifier,
    private val divider: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        SeslButtonBarLayout(
            modifier,
            divider,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
