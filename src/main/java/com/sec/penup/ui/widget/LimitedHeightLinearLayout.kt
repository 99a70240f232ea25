/*
 * Caps a LinearLayout's height at maxHeight by shrinking the height measure spec before the normal
 * measurement runs.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class LimitedHeightLinearLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Zero or less turns the cap off.
     */
    var maxHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // For example, maxHeight 300 against size 500 gives 300 with the same mode, while size 200
        // passes through unchanged.
        val appliedHeightMeasureSpec = if (maxHeight > 0 && maxHeight < height) {
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            View.MeasureSpec.makeMeasureSpec(maxHeight, mode)
        } else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, appliedHeightMeasureSpec)
    }
}
