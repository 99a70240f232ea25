/*
 * Serves two jobs chosen by mode. In mode 0 it lays placeables left to right along a shared
 * running x offset. In any other mode it paints the four padding bands of a drawing area in one
 * color. It then shifts the canvas to the inner area, fills that area with a rounded outline and
 * shifts the canvas back. The constructor values are untyped and only get their meaning from the
 * cast for the active mode.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.Placeable
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape
import corner.DpCorner
import constants.FloatConstants
import app.settings.ActionDispatcher
import kotlin.jvm.internal.Ref
import units.DensityUtil

/**
 * In mode 0, placeables must be an ArrayList<Placeable>, xOffset a Ref.IntRef and color a packed
 * value. Otherwise, placeables is PaddingValues, xOffset a function returning a Number and color a
 * packed color; a wrong type fails at the cast.
 */
class AutoSaveHolder(
    private val placeables: Any,
    private val xOffset: Any,
    private val color: Long,
    private val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        if (mode == 0) {
            val scope = p1 as Placeable.PlacementScope
            // The offset is a mutable ref held outside this object, so the running x persists
            // after the loop and the caller can read the end position.
            val offset = xOffset as Ref.IntRef

            @Suppress("UNCHECKED_CAST")
            for (placeable in placeables as ArrayList<Placeable>) {
                // The lower 32 bits of the packed value hold the row height.
                with(scope) {
                    placeable.place(
                        offset.element,
                        ((color and 0xFFFFFFFFL).toInt() - placeable.height) / 2
                    )
                }
                // Each placeable starts where the previous one ended. For example, widths 30 and
                // 40 starting at 0 land at x 0 and 30 and leave the offset at 70.
                offset.element += placeable.width
            }

            return Unit
        }



        val closeDrawable = placeables as PaddingValues
        @Suppress("UNCHECKED_CAST")
        val cornerRadius = xOffset as () -> Any?
        val p0 = p1 as DrawScope

        with(p0) {
            // The top band is the top padding in pixels plus the number returned by the function.
            // It is floored at zero, so a negative sum draws no top band.
            val topPadding = closeDrawable.calculateTopPadding().toPx() + (cornerRadius() as Number).toFloat()
            val topPaddingCoerced = maxOf(0f, topPadding)
            val width = size.width
            val height = size.height

            // The four rectangles paint the top and bottom bands across the full width and the
            // left and right bands over the full height, so the corners are painted twice.
            p0.drawRect(
                Color(color.toULong()), Offset.Zero, Size(
                    width,
                    topPaddingCoerced
                )
            )

            val start = closeDrawable.calculateLeftPadding(layoutDirection).toPx()

            p0.drawRect(
                Color(color.toULong()),
                Offset.Zero,
                Size(start, height)
            )

            val end = closeDrawable.calculateRightPadding(layoutDirection).toPx()

            p0.drawRect(
                Color(color.toULong()),
                Offset(
                    width - end,
                    0f
                ), Size(end, height)
            )

            val bottomPadding = closeDrawable.calculateBottomPadding().toPx()

            p0.drawRect(
                Color(color.toULong()),
                Offset(0f, height - bottomPadding), Size(width, bottomPadding)
            )

            (drawContext.transform as ActionDispatcher).translateCanvas(start, topPaddingCoerced)


            // The canvas has just been shifted to the inner area's top-left corner. The finally
            // block undoes exactly that shift, so later drawing in this scope stays unshifted even
            // if building or drawing the outline throws.
            try {
                val corner = DpCorner(FloatConstants.value)
                val outline = SeslRoundedCornerShape(
                    corner,
                    corner,
                    corner,
                    corner,
                    true
                )

                // The outline covers what remains after the four bands. For example, 400x800 with
                // left 16, right 16, top 24 and bottom 0 gives 368x776.
                val screenOutline = outline.createOutline(
                    Size(
                        width - start - end,
                        height - topPaddingCoerced - bottomPadding
                    ), layoutDirection, DensityUtil.fromDensity(density)
                )

                p0.drawOutline(
                    screenOutline,
                    Color(color.toULong()),
                    style = Fill
                )

            } finally {
                (drawContext.transform as ActionDispatcher).translateCanvas(-start, -topPaddingCoerced)
            }
        }



        return Unit


    }


}
