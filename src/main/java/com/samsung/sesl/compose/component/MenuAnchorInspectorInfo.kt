/*
 * Invoking it throws NullPointerException without writing anything to the given InspectorInfo.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.platform.InspectorInfo

class MenuAnchorInspectorInfo : (InspectorInfo) -> Unit {
    override fun invoke(it: InspectorInfo) {
        throw NullPointerException()
    }
}
