package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.samsung.sesl.compose.template.TemplateScope

/**
 * Ignores the padding and emits nothing.
 */
internal val EmptyTemplateContent: @Composable TemplateScope.(PaddingValues) -> Unit = { }

/**
 * Passes the inner padding on to Content, with null and 0L for the other two arguments.
 */
internal val PaddedTemplateContent: @Composable TemplateScope.(PaddingValues) -> Unit = { innerPadding ->
    Content(innerPadding, null, 0L)
}

// Popup delta that adds no offset to the anchored position.
internal val ZeroPopupDelta: (IntRect, IntSize, LayoutDirection, IntSize) -> IntOffset =
    { _, _, _, _ -> IntOffset.Zero }
