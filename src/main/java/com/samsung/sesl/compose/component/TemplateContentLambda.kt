/*
 * A template slot body that calls Content with null.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import com.samsung.sesl.compose.template.TemplateSlotScope

internal val TemplateSlotContent: @Composable TemplateSlotScope.() -> Unit = {
    Content(null)
}
