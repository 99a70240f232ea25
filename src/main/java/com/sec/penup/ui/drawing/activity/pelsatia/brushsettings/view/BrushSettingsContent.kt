/*
 * Supplies helpers for the brush settings screen: a one-decimal number formatter used by the
 * attribute panels and composable slot lambdas for a top app bar and for a flow row of attribute
 * items. It also provides an adapter that reduces a three-argument cancellation callback to one
 * taking only the cause.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sec.penup.R
import java.util.Locale
import kotlin.coroutines.CoroutineContext

object BrushSettingsContent {
    @Composable
    fun formatToOneDecimal(
        value: Float,
        locale: Locale = Locale.US,
    ): String = String.format(locale, "%.1f", value)

    // Top app bar slot holding a single icon button that reports its click
    fun topAppBarActions(onAction: (Any?) -> Unit): @Composable RowScope.() -> Unit =
        {
            IconButton(
                onClick = { onAction(null) },
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .width(40.dp)
                    .height(48.dp),
            ) {
                Icon(painter = painterResource(R.drawable.ic_brush_settings_close), contentDescription = null)
            }
        }

    // One item per brush attribute entry, laid out in a flow row
    @OptIn(ExperimentalLayoutApi::class)
    fun attributeFlowRowContent(onSelect: (Any?) -> Unit): @Composable FlowRowScope.() -> Unit =
        {
            for (triple in BrushSettingsPopupItems.POPUP_ITEMS) {
                // Each entry is cast to a star-projected Triple, and all entries share the same
                // onSelect. An entry of any other type throws ClassCastException during
                // composition.
                MenuGridItem(triple as Triple<*, *, *>, onSelect)
            }
        }

    // Passes the cancellation cause on to the given callback
    fun cancellationHandler(onCancel: (Throwable) -> Unit): (Throwable, Any?, CoroutineContext) -> Unit =
        { cause, _, _ -> onCancel(cause) }
}
