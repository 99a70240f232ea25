package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.LayoutDirection

/**
 * Positions the popup relative to the anchor while keeping it within available window bounds.
 *
 * @param density Density used to resolve offset and inset values.
 * @param windowPadding Additional window padding reserved around menu content.
 * @param windowInsets Insets that define the safe drawing bounds for placement.
 */
class DropdownMenuPositionProvider(
    val density: l1.c_2,
    val windowPadding: PaddingValues,
    val windowInsets: androidx.compose.foundation.layout.n2_2
) : androidx.compose.ui.window.x_2 {
    override fun a(
        anchorBounds: l1.k_2,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long
    ): Long {
        val safeWindowBounds = calculateWindowBounds(windowSize, layoutDirection, windowPadding, windowInsets, density)
        // The content offset is zero; it is resolved to pixels here.
        val contentPxOffset = (density.L(l1.g_2.a(0L)).toLong() shl 32) or
                (density.L(l1.g_2.b(0L)).toLong() and 0xffffffffL)
        val toRightOfAnchor = when (layoutDirection) {
            LayoutDirection.Ltr -> {
                // In LTR, x starts at anchorBounds.a plus the horizontal offset.
                anchorBounds.a + (contentPxOffset shr 32).toInt()
            }

            LayoutDirection.Rtl -> {
                // In RTL, the popup width, taken from the high 32 bits of popupContentSize, is
                // also subtracted from anchorBounds.c.
                anchorBounds.c - (contentPxOffset shr 32).toInt() - (popupContentSize shr 32).toInt()
            }
        }
        val maxX = safeWindowBounds.c - (popupContentSize shr 32).toInt()
        // The upper bound is floored at safeWindowBounds.a. A popup wider than the safe area is
        // pinned there instead of making coerceIn throw.
        val x = toRightOfAnchor.coerceIn(safeWindowBounds.a, if (maxX < safeWindowBounds.a) safeWindowBounds.a else maxX)
        val offsetY = (contentPxOffset and 0xffffffffL).toInt()
        val popupHeight = (popupContentSize and 0xffffffffL).toInt()
        val aboveAnchor = anchorBounds.b - offsetY - popupHeight
        val windowBottomY = safeWindowBounds.d - popupHeight
        // Try the preferred placement first, then fall back to nearby placements if needed.
        val alternativeY = listOf(
            anchorBounds.b + offsetY,
            aboveAnchor,
            maxOf(anchorBounds.d + offsetY, safeWindowBounds.b),
            anchorBounds.b - popupHeight / 2,
            windowBottomY,
        )
        // The list order is the preference order, and the first candidate lying wholly between
        // safeWindowBounds.b and d wins. If none fits, aboveAnchor is used and then clamped.
        val y = alternativeY.find {
            it >= safeWindowBounds.b && it + popupHeight <= safeWindowBounds.d
        } ?: aboveAnchor

        // Tall popups get the same floor. With b=100, d=500 and a 600 high popup, windowBottomY is
        // -100, the bound becomes 100 and y is 100.
        val clampedY = y.coerceIn(
            safeWindowBounds.b,
            if (windowBottomY < safeWindowBounds.b) safeWindowBounds.b else windowBottomY
        )
        // x goes in the high 32 bits and y in the low 32 bits. Masking y stops a negative y from
        // sign-extending over x.
        return (x.toLong() shl 32) or (clampedY.toLong() and 0xffffffffL)
    }

    /**
     * Only the three constructor values are compared, because the content offset is always zero.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DropdownMenuPositionProvider) {
            return density == other.density && windowPadding == other.windowPadding && windowInsets == other.windowInsets
        }
        return false
    }

    override fun hashCode(): Int {
        // The seed is constant, so the hash varies only with the three fields that equals
        // compares.
        var result = 0L.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + windowPadding.hashCode()
        result = 31 * result + windowInsets.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeslDropdownMenuPositionProvider(contentDpOffset=${l1.g_2.c(0L)}, " +
                "density=$density, windowPadding=$windowPadding, windowInsets=$windowInsets)"
    }
}
