/*
 * Relative layout with the same corner treatment as RoundedLinearLayout. The roundedCorners
 * attribute picks which corners SeslRoundedCorner paints, in the light theme color, after the
 * children draw. Touches are never intercepted or consumed, so children get them first and
 * unhandled ones reach the parent.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.appcompat.util.SeslRoundedCorner
import com.sec.penup.R

/**
 * RoundedRelativeLayout in which corner is round
 */
class RoundedRelativeLayout constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val cornerHelper = SeslRoundedCorner(context, false)

    init {
        // cornerType is the roundedCorners attribute; it is 0 when there are no attrs or it is
        // unset.
        var cornerType = 0
        if (attrs != null) {
            val array = resources.obtainAttributes(attrs, intArrayOf(R.attr.roundedCorners))
            cornerType = array.getInteger(0, 0)
            array.recycle()
        }
        cornerHelper.setRoundedCorners(cornerType)
        cornerHelper.setRoundedCornerColor(cornerType, resources.getColor(R.color.light_theme_color))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        cornerHelper.drawRoundedCorner(this, canvas)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on the first event of a gesture also means this layout receives none of
        // that gesture's later events.
        return false
    }
}
