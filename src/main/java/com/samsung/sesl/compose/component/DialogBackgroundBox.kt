/*
 * Provides the content container for a dialog as a singleton BlurContainer. It wraps the content
 * in a Box and paints the scheme drawable for the dialog background behind it, through the Android
 * native canvas.
 */
package com.samsung.sesl.compose.component

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import com.samsung.sesl.compose.component.tokens.SeslDialogDrawableSchemeKeyTokens
import scheme.schemeDrawable

object DialogBackgroundBox : BlurContainer() {

    @Composable
    override fun Content(
        modifier: Modifier,
        content: @Composable () -> Unit,
    ) {
        val defaultSize = DimensionConstants.DefaultSize
        // The drawable is resolved during composition and captured by the drawBehind block below.
        val drawable: Drawable = schemeDrawable(SeslDialogDrawableSchemeKeyTokens.Background)
        // The scheme drawable is painted behind the content as the dialog background.
        Box(
            modifier = modifier.drawBehind {
                // Bounds are set on every draw pass to the Box's current size, truncated to whole
                // pixels, so the drawable follows size changes.
                drawIntoCanvas { canvas ->
                    drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    drawable.draw(canvas.nativeCanvas)
                }
            }
        ) {
            // Content is laid out inside the Box and drawn over the background.
            content()
        }
    }
}
