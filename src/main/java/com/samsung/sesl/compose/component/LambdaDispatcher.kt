/*
 * Acts as one reusable single-argument function whose behaviour is picked by `kind`. Each branch
 * casts `target` and the incoming `value` to the types it needs. Kinds 0 and 1 return a
 * `DisposableAction` built from the target. Kinds 2 to 5 record a y coordinate, draw a `Drawable`
 * or draw clipped content. Any other kind copies a snapshot value into a holder. Every branch
 * except 0 and 1 ends by returning Unit.
 */
package com.samsung.sesl.compose.component

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.roundToIntRect
import state.ValueSnapshot

/**
 * `target` must be of the type that the chosen kind casts it to, or `invoke` throws a
 * ClassCastException on its first call.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Kinds 0 and 1 ignore `value` and return at once, so they never reach the Unit return
        // below.
        when (kind) {
            0 -> {
                // Branch for signature: DisposableEffectScope.() -> DisposableEffectResult
                val view = target as View
                return DisposableAction(view, 0)
            }
            1 -> {
                // Branch for signature: DisposableEffectScope.() -> DisposableEffectResult
                val state = target as SeslScrollbarState
                return DisposableAction(state, 2)
            }
            2 -> {
                // Branch for signature: LayoutCoordinates -> Unit
                val state = target as MutableFloatState
                val coords = value as LayoutCoordinates
                // Only the y component of the resulting offset is kept, and writing `floatValue`
                // notifies any Compose readers of that state.
                state.floatValue = coords.M(Offset.Zero).y
            }
            3 -> {
                // Branch for signature: DrawScope.() -> Unit
                val drawable = target as Drawable
                val scope = value as DrawScope
                // The bounds run from the origin to the scope size, with each edge rounded to an
                // int, so a size of 100.4 × 50.6 becomes the Android rect (0, 0, 100, 51).
                val bounds = Rect(Offset.Zero, scope.size).roundToIntRect().toAndroidRect()
                drawable.setBounds(bounds)
                // Drawing goes to the scope's underlying Android canvas, so the drawable paints
                // within this composable's draw pass.
                drawable.draw(scope.drawContext.canvas.nativeCanvas)
            }
            4 -> {
                // Branch for signature: DrawScope.() -> Unit
                val holder = target as DrawableComponent
                val scope = value as DrawScope
                val bounds = Rect(Offset.Zero, scope.size).roundToIntRect().toAndroidRect()
                // This works like kind 3, but the drawable is read from the holder on every call.
                holder.drawable.setBounds(bounds)
                val nativeCanvas = scope.drawContext.canvas
                holder.drawable.draw(nativeCanvas.nativeCanvas)
            }
            5 -> {
                // Branch for signature: ContentDrawScope.() -> Unit, drawing the content clipped to the path
                val painter = target as Path
                val drawScope = value as ContentDrawScope
                val streamingContext = drawScope.drawContext
                val originalSize = streamingContext.size
                // Saving before clipping lets the restore below remove the clip, so later drawing
                // outside this content is not cut to the path.
                streamingContext.canvas.save()
                try {
                    streamingContext.transform.clipPath(painter)
                    drawScope.drawContent()
                } finally {
                    streamingContext.canvas.restore()
                    // Runs even if `drawContent` throws, putting back both the canvas state and
                    // the size captured before drawing.
                    streamingContext.size = originalSize
                }
            }
            else -> {
                (target as LastValueHolder).value = (value as ValueSnapshot).value
            }
        }
        return Unit
    }
}
