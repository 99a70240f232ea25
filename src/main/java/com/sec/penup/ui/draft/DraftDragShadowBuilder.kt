/*
 * Turns a view into a drag shadow: the view is measured at its natural size and laid out at the
 * origin, then drawn as the shadow, held at its centre.
 */
package com.sec.penup.ui.draft

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class DraftDragShadowBuilder(private val dragView: View) : View.DragShadowBuilder() {
    override fun onProvideShadowMetrics(
        outShadowSize: Point,
        outShadowTouchPoint: Point,
    ) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // Layout must follow measure so that draw() below paints the view at its measured size.
        dragView.measure(widthSpec, heightSpec)
        dragView.layout(0, 0, dragView.measuredWidth, dragView.measuredHeight)
        outShadowSize.set(dragView.measuredWidth, dragView.measuredHeight)

        outShadowTouchPoint.set(dragView.measuredWidth / 2, dragView.measuredHeight / 2)
    }

    override fun onDrawShadow(canvas: Canvas) {
        dragView.draw(canvas)
    }
}
