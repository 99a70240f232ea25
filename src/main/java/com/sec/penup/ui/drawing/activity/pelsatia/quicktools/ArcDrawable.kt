/*
 * Draws one unfilled arc around the settable centre, sized and angled by the ColorAppearance in
 * arc, which must be set before the first draw; alpha and colour filter go to the paint, and while
 * paint is null nothing is drawn.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ArcDrawable : Drawable() {
    var paint: Paint? = null
    lateinit var arc: ColorAppearance
    var centerX = 0f
    var centerY = 0f

    override fun draw(canvas: Canvas) {
        val arc = arc
        val radius = arc.radius
        val bounds = RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        paint?.let {
            // useCenter is false, so only the curve is stroked, not a wedge joined to the centre.
            canvas.drawArc(bounds, arc.startAngle, arc.sweepAngle, false, it)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint?.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
