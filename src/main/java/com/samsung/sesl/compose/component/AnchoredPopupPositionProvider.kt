/*
 * Computes the on-screen offset for a popup tied to an anchor. The popup is centered horizontally
 * on the anchor, shifted by a caller-supplied delta. It is placed below the anchor by the gap when
 * that fits, and above it otherwise. Both axes are then clamped into the window inset by the
 * margins.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import spacing.PopupMargins

internal class AnchoredPopupPositionProvider(
    val gap: Int,
    val margins: PopupMargins,
    val delta: (IntRect, IntSize, LayoutDirection, IntSize) -> IntOffset,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val marginBottom = margins.bottom
        val marginLeft = margins.left
        val marginTop = margins.top

        val windowRight = windowSize.width - margins.right
        val popupWidth = popupContentSize.width
        val offsetX = windowRight - popupWidth
        val windowBottom = windowSize.height
        // Rightmost allowed left edge. When the popup is wider than the space between the margins,
        // this falls back to marginLeft, so the later coerceIn always gets min <= max and does not
        // throw.
        val offsetXWithMargin = if (offsetX < marginLeft) marginLeft else offsetX

        val popupHeight = popupContentSize.height
        val offsetY = windowBottom - marginBottom - popupHeight
        // Same guard as for x: a popup taller than the space between the margins gets marginTop as
        // both limits.
        val offsetYWithMargin = if (offsetY < marginTop) marginTop else offsetY

        val deltaV = delta(anchorBounds, windowSize, layoutDirection, popupContentSize)
        val deltaY = deltaV.y
        // Horizontally centered on the anchor, shifted by the delta.
        val xv = deltaV.x + anchorBounds.center.x - popupWidth / 2

        // Example: anchor bottom 100, deltaY 0, gap 8 gives 108. A 200 high popup in a 400 high
        // window with marginBottom 16 ends at 308, which is at most 384, so it stays below.
        val offsetYBelow = anchorBounds.bottom + deltaY + gap
        val offsetYAbove = deltaY + anchorBounds.top - popupHeight - gap

        // Prefer placing the popup below the anchor; fall back to above when it does not fit.
        val yv = if (offsetYBelow < marginTop || popupHeight + offsetYBelow > windowBottom - marginBottom) {
            // The above position is taken without checking it against the margins; only the final
            // clamp keeps it in range.
            offsetYAbove
        } else {
            offsetYBelow
        }

        // Clamping runs after the above/below choice, so a popup that fits neither way is pushed
        // back inside the margins on both axes.
        val x = xv.coerceIn(marginLeft, offsetXWithMargin)
        return IntOffset(x, yv.coerceIn(marginTop, offsetYWithMargin))
    }
}
