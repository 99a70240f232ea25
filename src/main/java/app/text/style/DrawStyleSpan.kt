/*
 * A text span that applies a Compose DrawStyle to the platform TextPaint each time the text is
 * drawn. Fill only sets the fill style. A Stroke copies its width, miter, join, cap and path
 * effect, mapping each Compose value to its Paint counterpart. A null paint is ignored, and any
 * other DrawStyle leaves the paint unchanged.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.apply {
            val drawStyle = drawStyle
            when (drawStyle) {
                // Fill is a single object matched by equality, while Stroke is a class and needs
                // an is check.
                Fill -> {
                    style = Paint.Style.FILL
                }

                is Stroke -> {
                    style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    // A join other than the three known ones falls back to MITER.
                    strokeJoin =
                        when (drawStyle.join) {
                            StrokeJoin.Miter -> Paint.Join.MITER
                            StrokeJoin.Round -> Paint.Join.ROUND
                            StrokeJoin.Bevel -> Paint.Join.BEVEL
                            else -> Paint.Join.MITER
                        }
                    // A cap other than the three known ones falls back to BUTT.
                    strokeCap =
                        when (drawStyle.cap) {
                            StrokeCap.Butt -> Paint.Cap.BUTT
                            StrokeCap.Round -> Paint.Cap.ROUND
                            StrokeCap.Square -> Paint.Cap.SQUARE
                            else -> Paint.Cap.BUTT
                        }
                    // A null path effect clears any effect already set on the paint.
                    pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
