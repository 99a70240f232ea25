/*
 * Builds a Compose outline that rounds the top corner pair, the bottom pair or both, chosen by bit
 * flags read from radiusProvider on every call. Flags of 0 give a plain rectangle. Otherwise the
 * bounds rectangle is intersected with a rounded shape that is taller than the bounds: once as is
 * for the top pair, and once moved up for the bottom pair. The result is cached with its flags,
 * size, pixel radius and layout direction, and it is reused while all four match.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape
import corner.PixelCorner

internal class CornerShapeOutline(
    private val cornerRadius: Dp,
    private val radiusProvider: () -> Int
) : Shape {
    // Cache
    private var cachedOutline: Outline.Generic? = null
    /**
     * These fields record the flags, size, radius and layout direction of the cached outline, and
     * a later call reuses it only when all four equal the new call's values.
     */
    private var cachedFlags: Int = 0
    private var cachedSize: Size = Size.Unspecified // Initial invalid size
    /**
     * Holds the corner radius in pixels from the last build, so a density change is caught through
     * the changed radius.
     */
    private var cachedDensity: Float = 0f
    private var cachedLayoutDirection: LayoutDirection? = null

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val flags = radiusProvider.invoke()
        // No rounding is requested here, so a plain rectangle is returned and the cache is left
        // untouched; a later call with the earlier rounded flags can still hit it.
        if (flags == 0) {
            return Outline.Rectangle(Rect(Offset.Zero, size))
        }

        val radiusPx = with(density) { cornerRadius.toPx() }

        // Check if parameter changed
        val cached = cachedOutline
        if (cached != null && flags == cachedFlags && size == cachedSize && radiusPx == cachedDensity && layoutDirection == cachedLayoutDirection) {
            return cached
        }

        val corner = PixelCorner(radiusPx)
        val noCorner = PixelCorner(0f)
        // Taller than the bounds, so each rounded pair stays clear of the opposite edge
        val shapeSize = Size(size.width, size.width + size.height)

        // 1. Create base rectangle shape
        var finalPath = Path()
        finalPath.addRect(Rect(Offset.Zero, size))

        // 2. Top rounded corners
        if ((flags and 1) != 0) {
            // Bit 1 rounds the top pair and bit 2 rounds the bottom pair; with flags 3 both
            // intersections cut the same path.
            val topShape = SeslRoundedCornerShape(corner, corner, noCorner, noCorner, false)

            val topPath = Path()
            topPath.addOutline(topShape.createOutline(shapeSize, layoutDirection, density))

            val combinedPath = Path()
            // Intersect keeps only the area inside both paths, so the rectangle loses whatever
            // lies outside the rounded top corners. The result goes into a fresh path that then
            // replaces finalPath.
            combinedPath.op(finalPath, topPath, PathOperation.Intersect)
            finalPath = combinedPath
        }

        // 3. Bottom rounded corners, moved up so their bottom edge meets the bounds
        if ((flags and 2) != 0) {
            val bottomShape = SeslRoundedCornerShape(noCorner, noCorner, corner, corner, false)

            val bottomPath = Path()
            bottomPath.addOutline(bottomShape.createOutline(shapeSize, layoutDirection, density))
            // For 100 by 40 bounds, shapeSize is 100 by 140 and offsetY is 40 − 140 = −100. The
            // shape then spans y −100 to 40, so its rounded bottom corners sit on the bottom edge
            // of the bounds.
            val offsetY = size.height - shapeSize.height
            bottomPath.translate(Offset(0f, offsetY))

            val combinedPath = Path()
            combinedPath.op(finalPath, bottomPath, PathOperation.Intersect)
            finalPath = combinedPath
        }

        // Save result
        val result = Outline.Generic(finalPath)
        cachedOutline = result
        cachedFlags = flags
        cachedSize = size
        cachedDensity = radiusPx
        cachedLayoutDirection = layoutDirection
        return result
    }

}
