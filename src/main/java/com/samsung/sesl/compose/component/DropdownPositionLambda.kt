/*
 * Works out the scale pivot for the dropdown from the parent bounds and the menu bounds, and
 * writes it into the shared transform-origin state that the popup's enter and exit animations
 * read. Both axes are solved the same way, horizontal first and then vertical.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntRect
import kotlin.jvm.internal.Lambda

internal class DropdownPositionLambda(
    private val transformOrigin: MutableState<TransformOrigin>
) : Lambda<Unit>(2), (IntRect, IntRect) -> Unit {
    override fun invoke(parentBounds: IntRect, menuBounds: IntRect) {
        val boundsLeft = menuBounds.left
        val boundsRight = menuBounds.right
        val parentLeft = parentBounds.left
        val parentRight = parentBounds.right
        // Centre of the overlap with the parent as a fraction of the menu size;
        // without overlap, the menu edge facing the parent
        val horizontalTransformOrigin =
            if (boundsLeft < parentRight && boundsRight > parentLeft) {
                // Example: parent 100..200 and menu 150..350 (width 200) overlap on 150..200,
                // whose integer centre is 175, giving (175 - 150) / 200 = 0.125; a zero width
                // would divide by zero and falls back to 0.
                if (menuBounds.width == 0) {
                    0.0f
                } else {
                    (((Math.min(parentRight, boundsRight) + Math.max(
                        parentLeft,
                        boundsLeft
                    )) / 2).toFloat() - boundsLeft) / menuBounds.width
                }
            } else if (boundsLeft < parentRight) {
                // Here the menu ends at or before the parent's left edge, so it grows from its own
                // right edge.
                1f
            } else {
                // Here the menu starts at or after the parent's right edge, so it grows from its
                // left edge.
                0.0f
            }
        val boundTop = menuBounds.top
        val boundBottom = menuBounds.bottom
        val parentTop = parentBounds.top
        val parentBottom = parentBounds.bottom
        val verticalTransformOrigin =
            if (boundTop < parentBottom && boundBottom > parentTop) {
                if (menuBounds.height == 0) {
                    0.0f
                } else {
                    (((Math.min(parentBottom, boundBottom) + Math.max(
                        parentTop,
                        boundTop
                    )) / 2).toFloat() - boundTop) / menuBounds.height
                }
            } else if (boundTop < parentBottom) {
                // Here the menu ends at or above the parent's top, so it grows from its bottom
                // edge.
                1f
            } else {
                0.0f
            }
        val transformOriginColor = TransformOrigin(horizontalTransformOrigin, verticalTransformOrigin)
        // This write triggers recomposition in any composition that reads transformOrigin.value.
        transformOrigin.value = transformOriginColor
    }
}
