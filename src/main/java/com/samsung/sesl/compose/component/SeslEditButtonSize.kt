/*
 * Pairs each edit button size with its button dimension and content padding.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SeslEditButtonSize(
    internal val buttonSize: Dp, internal val contentPadding: Dp
) {
    Large(18.dp, 3.dp), Small(12.dp, 1.dp)
}
