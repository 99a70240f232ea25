/*
 * Holds the arguments of one Decoration call and repeats that call on the composer it is handed,
 * with the captured changed flags given their low bit by `or 1` and passed through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class DecorationContent(
    private val contentColor: Long,
    private val content: @Composable () -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(`$composer`: Composer?, `$force`: Int) =
                Decoration(contentColor, content, `$composer`, updateChangedFlags(changed or 1))
}
