/*
 * Draws a ring of colored arcs with two pairs of outline circles along the band's edges, using
 * sizes from dimension resources rather than the measured view size. setArcColors supplies two
 * arcs, which are drawn in list order. An empty arc list draws nothing at all, outlines included.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sec.penup.R
import compat.ColorResolver

class CustomMultiColorRing : View {
    private var arcObjects: List<ColorRingStyle>
    /**
     * Band width in px, read once at construction and applied to each arc's paint on every draw.
     */
    private val ringThickness: Int = resources.getDimensionPixelOffset(R.dimen.color_eyedropper_ring_thickness)
    private val rect: RectF = RectF()
    private val outerRect: RectF = RectF()
    private val innerRect: RectF = RectF()
    /**
     * Shared by all four outline circles; its color is reset before each pair.
     */
    private val strokePaint: Paint

    init {
        arcObjects = ArrayList()
        strokePaint =
            Paint().apply {
                strokeWidth = resources.getDimensionPixelOffset(R.dimen.color_eyedropper_ring_stroke).toFloat()
                color = ColorResolver.getColor(context, R.color.color_eyedropper_ring_outside_stroke)
                isAntiAlias = true
                style = Paint.Style.STROKE
            }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * An empty list is ignored, so the previous arcs stay drawn.
     */
    private fun setArcObjects(arcObjects: List<ColorRingStyle>) {
        if (arcObjects.isEmpty()) return
        this.arcObjects = arcObjects
        invalidate()
    }

    fun setArcColors(
        start: Int,
        end: Int,
    ) {
        val list: MutableList<ColorRingStyle> = ArrayList<ColorRingStyle>()
        list.add(ColorRingStyle(50f, start))
        list.add(ColorRingStyle(0f, end))
        setArcObjects(list)
    }

    /**
     * The same dimension is used in onDraw as the full side of the drawing square.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.color_eyedropper_ring_radius)
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.color_eyedropper_ring_radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example: radius 100, margin 10, thickness 20 give inset 15 and a square of 15..85. The
        // band, centered on that circle, then spans 5..25 in from each edge; integer division
        // drops halves.
        val radius = resources.getDimensionPixelOffset(R.dimen.color_eyedropper_ring_radius)
        val margin = resources.getDimensionPixelOffset(R.dimen.color_eyedropper_ring_margin)
        val inset = (margin + ringThickness) / 2
        rect.set(
            inset.toFloat(),
            inset.toFloat(),
            (radius - inset).toFloat(),
            (radius - inset).toFloat(),
        )
        // Returning here also skips the outline circles.
        if (arcObjects.isEmpty()) return

        for (arc in arcObjects) {
            val paint = arc.paint
            paint.strokeWidth = ringThickness.toFloat()
            // drawArc takes innerRadius as the start angle and outerRadius as the sweep, both in
            // degrees clockwise from +x.
            canvas.drawArc(rect, arc.innerRadius, arc.outerRadius, false, paint)
        }

        // outline rings along the outer and inner edge of the arc band
        val offset = ringThickness / 2
        outerRect.set(
            (inset - offset).toFloat(),
            (inset - offset).toFloat(),
            (radius - inset + offset).toFloat(),
            (radius - inset + offset).toFloat(),
        )
        innerRect.set(
            (inset + offset).toFloat(),
            (inset + offset).toFloat(),
            (radius - inset - offset).toFloat(),
            (radius - inset - offset).toFloat(),
        )
        strokePaint.color = ColorResolver.getColor(context, R.color.color_eyedropper_ring_outside_stroke)
        canvas.drawArc(outerRect, 0f, 360f, false, strokePaint)
        canvas.drawArc(innerRect, 0f, 360f, false, strokePaint)

        // draw inside stroke
        val strokeWidth = resources.getDimension(R.dimen.color_eyedropper_ring_stroke)
        outerRect.set(
            (inset - offset) + strokeWidth,
            (inset - offset) + strokeWidth,
            (radius - inset + offset) - strokeWidth,
            (radius - inset + offset) - strokeWidth,
        )
        innerRect.set(
            (inset + offset) - strokeWidth,
            (inset + offset) - strokeWidth,
            (radius - inset - offset) + strokeWidth,
            (radius - inset - offset) + strokeWidth,
        )
        strokePaint.color = ColorResolver.getColor(context, R.color.color_eyedropper_ring_inside_stroke)
        canvas.drawArc(outerRect, 0f, 360f, false, strokePaint)
        canvas.drawArc(innerRect, 0f, 360f, false, strokePaint)
    }
}
