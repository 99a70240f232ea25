/*
 * Draws the checkbox face onto a DrawScope: a stroked circle sized from the canvas width, then two
 * filled paths whose shapes and alphas come from State objects. Those States are read on every
 * call, so each draw uses their current values. The path data is given in unit coordinates and
 * stretched to the canvas, and disabledOpacity multiplies into every color drawn.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.toPath

internal class SeslBasicCheckboxInnerDrawScope constructor(
    private val checkColor: Color,
    private val disabledOpacity: Float,
    private val circleStrokeColor: Color,
    private val enabled: Boolean,
    private val rightPathNodes: State<List<PathNode>>,
    private val rightAlpha: State<Float>,
    private val leftPathNodes: State<List<PathNode>>,
    private val leftAlpha: State<Float>
) : (DrawScope) -> Unit {

    override operator fun invoke(drawScope: DrawScope) {
        val circleStrokeColor = circleStrokeColor
        val disabledOpacity = disabledOpacity
        val isEnabled = enabled
        // Both sizes scale with the width alone. On a 32 px canvas the border is 1.5 px and the
        // radius is 9 px, and the circle is centred in the scope.
        val circleBorderWidth = drawScope.size.width * 0.046875f
        val circleRadius = drawScope.size.width * 0.28125f
        // When disabled, the 0.4 draw alpha stacks on top of the color's own alpha times 0.8 times
        // disabledOpacity.
        drawScope.drawCircle(
            color = circleStrokeColor.copy(alpha = circleStrokeColor.alpha * 0.8f * disabledOpacity),
            radius = circleRadius,
            alpha = if (isEnabled) 1.0f else 0.4f,
            style = Stroke(width = circleBorderWidth)
        )

        // Path nodes are in unit coordinates, so scale them up to the canvas size
        val rightPathNodes = rightPathNodes.value
        val rightExpandLeftMatrix = Matrix()
        val rightExpandLeftFillPath = rightPathNodes.toPath()
        // Width and height are scaled separately, so a non-square canvas stretches the paths,
        // while z stays at 1.
        rightExpandLeftMatrix.scale(drawScope.size.width, drawScope.size.height, 1.0f)
        rightExpandLeftFillPath.transform(rightExpandLeftMatrix)
        drawScope.drawPath(
            path = rightExpandLeftFillPath,
            color = checkColor.copy(alpha = rightAlpha.value * disabledOpacity)
        )

        val leftPathNodes = leftPathNodes.value
        val leftExpandRightMatrix = Matrix()
        val leftExpandRightFillPath = leftPathNodes.toPath()
        leftExpandRightMatrix.scale(drawScope.size.width, drawScope.size.height, 1.0f)
        leftExpandRightFillPath.transform(leftExpandRightMatrix)
        drawScope.drawPath(
            path = leftExpandRightFillPath,
            color = checkColor.copy(alpha = leftAlpha.value * disabledOpacity)
        )
    }
}
