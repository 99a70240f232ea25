/*
 * Bundles a click's enabled flag, optional label, optional i_2 role and handler into a function
 * object that takes an s0_2 argument.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.platform.s0_2
import androidx.compose.ui.semantics.i_2

class SeslClickableInspectorInfo(
    private val enabled: Boolean,
    private val onClickLabel: String?,
    private val role: i_2?,
    private val onClick: () -> Unit,
): (s0_2) -> Unit {

    override fun invoke(info: s0_2) {
        throw NullPointerException()
    }
}
