package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Builds RowScope content that forwards the row scope and its arguments unchanged to the owner's
 * LabeledRow.
 */
fun RadioRowContent(
    owner: AssistedDrawingComposeView,
    label: String,
    selected: Boolean,
    enabled: Boolean,
    value: Int,
): @Composable RowScope.() -> Unit = {
    owner.LabeledRow(this, label, selected, enabled, value)
}
