/*
 * Renders a text-only flat button. draw passes the click handler, colors, modifier and enabled
 * flag to SeslFlatButton with fixed size properties, and fills its content slot with a mode-0
 * ContentLambda. By default the colors are the flat-button colors built from the current
 * LocalContentColor.
 */
package com.samsung.sesl.compose.template

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.component.SeslFlatButton
import com.samsung.sesl.compose.component.SeslFlatButtonProperties
import com.samsung.sesl.compose.component.SeslThemeDefaults
import com.samsung.sesl.compose.component.SeslThumbColors
import kotlin.collections.e0_2
import typography.TextStyles

object TextActionButton {

    @Composable
    fun draw(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: SeslThumbColors = SeslThemeDefaults.flatButtonColors(LocalContentColor.current),
    ) {
        // Arguments are passed by position, so their order must match SeslFlatButton's parameters.
        // The properties combine TextStyles.pillHeight, e0_2.D(17) and 16 dp horizontal padding,
        // and the two nulls follow enabled.
        SeslFlatButton(
            onClick,
            colors,
            modifier,
            SeslFlatButtonProperties(
                TextStyles.pillHeight,
                e0_2.D(17),
                PaddingValues(horizontal = 16.dp)
            ),
            enabled,
            null,
            null,
        ) {
            // Mode 0 wraps the label in ButtonDefaults.textStyle, so that style sets the text,
            // whatever the button itself provides.
            ContentLambda(text, 0)(this)
        }
    }
}
