/*
 * Builds a rounded-rectangle outline, or its inverse, from four corner sizes and caches the
 * result. createOutline resolves the sizes to pixels, swapping start and end for right-to-left
 * layout, and caps each at half the shorter side. It traces one path clockwise from the top-left
 * through the private corner helper and may subtract that path from the full rectangle. The
 * outline is cached against the size, density and direction it was built for.
 */
package com.samsung.sesl.compose.foundation.shape

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class SeslRoundedCornerShape(
    val topStart: CornerSize,
    val topEnd: CornerSize,
    val bottomEnd: CornerSize,
    val bottomStart: CornerSize,
    val inverse: Boolean
): Shape {
    /**
     * These three fields record the inputs of the last build; the corner sizes and inverse are
     * vals, so only these inputs can make cachedOutline stale.
     */
    private var cachedSize: Size? = null
    private var density: Density? = null
    private var layoutDirection: LayoutDirection? = null

    private var cachedOutline: Outline? = null

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        // A repeat call with an equal size, density and direction returns the same Outline object
        // without rebuilding the path.
        if (cachedOutline != null && cachedSize != null &&
            size == cachedSize && density == this.density &&
            layoutDirection == this.layoutDirection) {
            return cachedOutline!!
        }

        val isRtl = layoutDirection == LayoutDirection.Rtl

        // In right-to-left layout, start and end trade places: with topStart 10px and topEnd 4px,
        // the path's top-left corner gets 4 and its top-right corner gets 10.
        val topStart = if (isRtl) this.topEnd.toPx(size, density) else this.topStart.toPx(size, density)
        val topEnd = if (isRtl) this.topStart.toPx(size, density) else this.topEnd.toPx(size, density)
        val bottomEnd = if (isRtl) this.bottomStart.toPx(size, density) else this.bottomEnd.toPx(size, density)
        val bottomStart = if (isRtl) this.bottomEnd.toPx(size, density) else this.bottomStart.toPx(size, density)

        val width = size.width
        val height = size.height
        // No corner may exceed half of the smaller side. If that is 100, a requested 80 is clamped
        // to 50 and a 30 stays 30.
        val minDimension = size.minDimension / 2

        val coercedTopStart = if (topStart > minDimension) minDimension else topStart
        val coercedTopEnd = if (topEnd > minDimension) minDimension else topEnd
        val coercedBottomEnd = if (bottomEnd > minDimension) minDimension else bottomEnd
        val coercedBottomStart = if (bottomStart > minDimension) minDimension else bottomStart

        // Each arc's square has a side of twice the radius and must touch the shape's edges, so
        // its left or top sits at the far edge minus 2r; for width 200, height 100 and a
        // bottom-end radius of 20, that square starts at (160, 60).
        val bottomRightEndX = width - coercedBottomEnd
        val bottomRightEndY = height - coercedBottomEnd
        val topRightEndX = width - coercedTopEnd

        // A zero-size corner becomes a point at the rectangle's own corner instead of an arc. The
        // arcs turn through top-start, top-end, bottom-end and bottom-start in that order.
        val instance = Path()
        instance.moveTo(0.0F, coercedTopStart)
        instance.corner(coercedTopStart, Offset(0f, 0f), 180f, Offset(0f, 0f))
        instance.lineTo(topRightEndX, 0.0F)
        instance.corner(coercedTopEnd, Offset(topRightEndX - coercedTopEnd, 0f), 270f, Offset(width, 0f))
        instance.lineTo(width, bottomRightEndY)
        instance.corner(coercedBottomEnd, Offset(bottomRightEndX - coercedBottomEnd, bottomRightEndY - coercedBottomEnd), 0f, Offset(width, height))
        instance.lineTo(coercedBottomStart, height)
        instance.corner(coercedBottomStart, Offset(0f, height - 2 * coercedBottomStart), 90f, Offset(0f, height))
        // The segments end at (0, coercedTopStart), the point the path began at.
        instance.lineTo(0F, coercedTopStart)
        instance.close()

        // The inverse shape is the full rectangle minus the rounded one
        var outlinePath = instance
        // With every radius zero, the two paths coincide and the difference is empty.
        if (inverse) {
            val rect = Path()
            rect.moveTo(0.0F, 0.0F)
            rect.lineTo(width, 0.0F)
            rect.lineTo(width, height)
            rect.lineTo(0.0F, height)
            rect.lineTo(0.0F, 0.0F)
            rect.close()
            // The result replaces instance, so the cache stores the inverted path.
            outlinePath = Path()
            outlinePath.op(rect, instance, PathOperation.Difference)
        }

        cachedSize = size
        this.density = density
        this.layoutDirection = layoutDirection
        cachedOutline = Outline.Generic(outlinePath)

        return cachedOutline as Outline
    }

    /** A quarter arc of [radius] in the square at [topLeft], from [startAngle]; a point at [point] when the radius is 0. */
    private fun Path.corner(radius: Float, topLeft: Offset, startAngle: Float, point: Offset) {
        // With forceMoveTo false, arcTo first joins the current point to the arc's start with a
        // line, so each straight edge meets its arc. A radius of zero or below takes the else
        // branch, because the clamping above only caps large values.
        if (radius > 0F) {
            arcTo(Rect(topLeft, Size(2 * radius, 2 * radius)), startAngle, 90f, false)
        } else {
            lineTo(point.x, point.y)
        }
    }

    /**
     * The cache fields are left out, so two equal shapes can still hold different cached outlines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SeslRoundedCornerShape) {
            return false
        }

        val shape = other
        return this.topStart == shape.topStart && this.topEnd == shape.topEnd && this.bottomEnd == shape.bottomEnd && this.bottomStart == shape.bottomStart && this.inverse == shape.inverse
    }

    /**
     * Combines the same five fields in the same order as equals, using the usual 31 multiplier, so
     * equal shapes hash alike.
     */
    override fun hashCode(): Int {
        val v = this.inverse
        return ((((((this.topStart.hashCode() * 31) + this.topEnd.hashCode()) * 31) + this
            .bottomEnd.hashCode()) * 31) + this.bottomStart
            .hashCode()) * 31 + v.hashCode()
    }

    override fun toString(): String {
        return "SeslRoundedCornerShape(topStart=" + this.topStart + ", topEnd=" + this.topEnd + ", bottomEnd=" + this
            .bottomEnd + ", bottomStart=" + this.bottomStart + ", inverse=" + this.inverse + ')'
    }


}
