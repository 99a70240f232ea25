/*
 * A single shared two-argument callback over a pair of IntRect values that does nothing with them.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.IntRect
import kotlin.jvm.internal.Lambda

internal object SeslDropdownMenuPositionProvider1 : Lambda<Unit>(2),
    (IntRect, IntRect) -> Unit {
    // Default position callback: ignores both bounds.
    override fun invoke(p1: IntRect, p2: IntRect) {
    }
}
