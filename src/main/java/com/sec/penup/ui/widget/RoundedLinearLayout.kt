/*
 * Linear layout whose corners are painted over by the SeslRoundedCorner helper in the light theme
 * color. The roundedCorners attribute picks which corners. The layout never intercepts or consumes
 * touches, so events go to its children and otherwise bubble up to the parent.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.util.SeslRoundedCorner
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import compat.ColorResolver

/**
 * RoundedLinearLayout in which corner is round
 */
class RoundedLinearLayout constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val cornerHelper = SeslRoundedCorner(context, false)

    /**
     * cornerType is the roundedCorners attribute; it is 0 when there are no attrs or it is unset.
     */
    init {
        var cornerType = 0
        if (attrs != null) {
            val array = resources.obtainAttributes(attrs, intArrayOf(R.attr.roundedCorners))
            cornerType = array.getInteger(0, 0)
            array.recycle()
        }
        cornerHelper.setRoundedCorners(cornerType)
        val penUpApp = PenUpApp.instance
        // The corner color is resolved against the application context obtained through
        // CommonUtils.
        cornerHelper.setRoundedCornerColor(cornerType, ColorResolver.getColor(CommonUtils.getInstance().getApplicationContext(), R.color.light_theme_color))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children, so the corner masks sit on top of them.
        cornerHelper.drawRoundedCorner(this, canvas)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
