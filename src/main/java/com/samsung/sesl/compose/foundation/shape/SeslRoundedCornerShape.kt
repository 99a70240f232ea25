package com.samsung.sesl.compose.foundation.shape

import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.draganddrop.a_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.i0_2
import androidx.compose.ui.graphics.vector.h_2
import androidx.compose.ui.graphics.vector.k_2
import androidx.compose.ui.graphics.vector.l_2
import androidx.compose.ui.unit.LayoutDirection
import kotlin.collections.p_2
import unit.c_2
import p0.e

class SeslRoundedCornerShape(
    val topStart: z.b_2,
    val topEnd: z.b_2,
    val bottomEnd: z.b_2,
    val bottomStart: z.b_2,
    val inverse: Boolean
): Shape {
    private var cachedSize: e? = null
    private var density: c_2? = null
    private var layoutDirection: LayoutDirection? = null

    private var cachedOutline: i0_2? = null

    override fun a(
        size: Long,
        layoutDirection: LayoutDirection,
        density: c_2
    ): b0_2 {

        // The cache is reused only when size, density and layout direction all match. Changing any
        // one of them rebuilds the outline. inverse is a val, so it needs no key.
        if (cachedOutline != null && cachedSize != null &&
            size == cachedSize!!.a && density == this.density &&
            layoutDirection == this.layoutDirection) {
            return cachedOutline!!
        }

        val isRtl = a_2.O(layoutDirection)

        // When isRtl is true, start and end sizes swap, so the drawing code below always works in
        // physical order.
        val topStart = if (isRtl) this.topEnd.a(size, density) else this.topStart.a(size, density)
        val topEnd = if (isRtl) this.topStart.a(size, density) else this.topEnd.a(size, density)
        val bottomEnd = if (isRtl) this.bottomStart.a(size, density) else this.bottomEnd.a(size, density)
        val bottomStart = if (isRtl) this.bottomEnd.a(size, density) else this.bottomStart.a(size, density)

        val maxDimension = e
            .b(size)
        val width = Float.fromBits((size shr 32).toInt())
        val height = Float.fromBits((size and 0xFFFFFFFFL).toInt())
        // No corner may exceed half of e.b(size). If that is 100, a requested 80 is clamped to 50
        // and a 30 stays 30.
        val minDimension = maxDimension / 2

        val coercedTopStart = if (topStart > minDimension) minDimension else topStart
        val coercedTopEnd = if (topEnd > minDimension) minDimension else topEnd
        val coercedBottomEnd = if (bottomEnd > minDimension) minDimension else bottomEnd
        val coercedBottomStart = if (bottomStart > minDimension) minDimension else bottomStart

        // For a width of 200, a height of 100 and a bottomEnd of 30, the bottom-end corner starts
        // at (170, 70).
        val bottomRightEndX = width - coercedBottomEnd
        val bottomRightEndY = height - coercedBottomEnd
        val topRightEndX = width - coercedTopEnd

        val connector1 = a_2.T(l_2(0.0F, coercedTopStart))
        // A zero-size corner becomes a point at the rectangle's own corner instead of an arc. The
        // arcs use 0, 90, 180 and 270 for top-start, top-end, bottom-end and bottom-start.
        val topStartCorner = if (coercedTopStart > 0F)
            org.slf4j.helpers.c_2.y(coercedTopStart, size, 0f, 0L)
        else
            a_2.T(k_2(0.0F, 0.0F))

        val horizontal = a_2.T(k_2(topRightEndX, 0.0F))
        val topEndCorner = if (coercedTopEnd > 0F)
            org.slf4j.helpers.c_2.y(
                coercedTopEnd, size, 90f,
                (topRightEndX.toRawBits().toLong() shl 32) or
                        (0F.toRawBits().toLong() and 0xFFFFFFFFL)
            )
        else
            a_2.T(k_2(width, 0f))

        val connector = a_2.T(k_2(width, bottomRightEndY))
        val bottomEndCorner = if (coercedBottomEnd > 0F)
            org.slf4j.helpers.c_2.y(
                coercedBottomEnd, size, 180f,
                (bottomRightEndX.toRawBits().toLong() shl 32) or
                        (bottomRightEndY.toRawBits()
                            .toLong() and 0xFFFFFFFFL)
            )
        else
            a_2.T(k_2(width, height))

        val connector2 = a_2.T(k_2(coercedBottomStart, height))
        val bottomStartCorner = if (coercedBottomStart > 0F)
            org.slf4j.helpers.c_2.y(
                coercedBottomStart, size, 270f,
                (0F.toRawBits()
                    .toLong() shl 32) or ((height - coercedBottomStart).toRawBits()
                    .toLong() and 0xFFFFFFFFL)
            )
        else
            a_2.T(k_2(0f, height))

        val close = h_2.c

        // The segments go round top-start, top-end, bottom-end and bottom-start, then end at (0,
        // coercedTopStart), the point the list began at.
        val instance: androidx.compose.ui.graphics.h_2 = androidx.compose.ui.graphics.vector.b_2.g(
            p_2.y0(
                a_2.U(
                    connector1, topStartCorner, horizontal, topEndCorner,
                    connector, bottomEndCorner, connector2, bottomStartCorner,
                    a_2.U(k_2(0F, coercedTopStart), close)
                )
            ),
            androidx.compose.ui.graphics.l_2.a()
        )

        // The inverse shape is the full rectangle minus the rounded one
        if (inverse) {
            // The result is written back into instance, so the cache stores the inverted path.
            instance.h(
                androidx.compose.ui.graphics.vector.b_2.g(
                    a_2.U(
                        l_2(0.0F, 0.0F),
                        k_2(width, 0.0F),
                        k_2(width, height),
                        k_2(0.0F, height),
                        k_2(0.0F, 0.0F),
                        close,
                    ), androidx.compose.ui.graphics.l_2.a()
                ), instance, 0
            )
        }

        // The cache fields are set only after a full build, so a throw leaves the previous cache
        // untouched.
        cachedSize = e(size)
        this.density = density
        this.layoutDirection = layoutDirection
        cachedOutline = i0_2(instance)

        return cachedOutline as i0_2
    }

    /**
     * Only the four corners and inverse are compared. The cache fields are ignored, so shapes that
     * differ only in cached state are equal.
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
     * This hashes the same five fields that equals compares, keeping the two consistent.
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
