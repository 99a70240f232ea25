/*
 * Restart callback that reruns SeslSpinnerDropdownMenuBox with the expanded state, change
 * callback, enable flag and scoped content it captured. The flags argument from the composer is
 * not read. The stored changed flags are forwarded with the lowest bit set, through
 * updateChangedFlags, and the stored default flags are passed on unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SpinnerDropdownMenuBoxContent(
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val enable: Boolean,
    private val content: @Composable SeslSpinnerDropdownMenuBoxScope.() -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SeslSpinnerDropdownMenuBox(
            expanded,
            onExpandedChange,
            enable,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
