/*
 * Re-runs FastScrollbar on the captured thumb scope with the same modifier and isActivate, using
 * the composer it receives. The captured changed flags get their lowest bit set and pass through
 * updateChangedFlags, and p2 is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class SeslScrollbarThumbScopeImplFastScrollbar1(
    private val thumbScope: SeslScrollbarThumbScopeImpl,
    private val modifier: Modifier,
    private val isActivate: Boolean,
    private val changed: Int
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        thumbScope.FastScrollbar(modifier, isActivate, p1, updateChangedFlags(changed or 1))
    }
}
