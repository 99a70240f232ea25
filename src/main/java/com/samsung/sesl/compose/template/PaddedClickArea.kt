/*
 * Fills the available space with a box that draws behind itself with a PaddedDrawLambda built from
 * padding, onClick and color. draw defaults the color to the theme divider and the callback to a
 * remembered ConstantValueSupplier(2), then hands off to drawClickable.
 */
package com.samsung.sesl.compose.template

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import com.samsung.sesl.compose.component.ConstantValueSupplier
import com.samsung.sesl.compose.component.PaddedDrawLambda
import palette.resolveColor
import theme.LocalThemeColors

object PaddedClickArea {

    @Composable
    fun draw(
        padding: PaddingValues,
        modifier: Modifier = Modifier,
        color: Color = resolveColor(LocalThemeColors.current.divider),
    ) {
        // remember returns the same instance on every recomposition, so drawClickable's remember
        // key stays stable.
        val onClick = remember<() -> Unit> { ConstantValueSupplier(2) }
        drawClickable(onClick, padding, modifier, color)
    }

    // Fills the available space and draws behind it with the given padding and color.
    @Composable
    fun drawClickable(
        onClick: () -> Unit,
        padding: PaddingValues,
        modifier: Modifier,
        color: Color,
    ) {
        // The lambda is rebuilt only when onClick, padding or color changes; modifier is not a key
        // because it is applied outside the lambda.
        val onDraw = remember(onClick, padding, color) {
            PaddedDrawLambda(padding, onClick, color, 1)
        }
        Box(modifier.fillMaxSize().drawBehind(onDraw))
    }
}
