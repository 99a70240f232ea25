/*
 * Frame layout that clips itself and its children to a rounded rectangle of the XML radius once it
 * has a non-zero size. The radius defaults to 0, which leaves clipping off.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.sec.penup.R
import com.sec.penup.ui.artwork.RoundedOutlineProvider

class RoundedCornersFrameLayout : FrameLayout {

    private var cornerRadius = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val array = resources.obtainAttributes(attrs, intArrayOf(R.attr.radius))
            if (array != null) {
                try {
                    val defaultRadius = 0f
                    cornerRadius = array.getDimension(0, defaultRadius)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    array.recycle()
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var localWidthMeasureSpec = widthMeasureSpec
        var localHeightMeasureSpec = heightMeasureSpec
        val displayMetrics = resources.displayMetrics
        // Available height is the screen height minus the action bar height, e.g. 1920 minus 168
        // gives 1752.
        val height = displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.actionbar_height)
        val width = displayMetrics.widthPixels
        // Very small screens fall back to a fixed small measure spec
        if (height < 200 || width < 200) {
            // A bare 100 carries no mode bits, so MeasureSpec reads it as UNSPECIFIED with size
            // 100.
            localWidthMeasureSpec = 100
            localHeightMeasureSpec = 100
        }
        super.onMeasure(localWidthMeasureSpec, localHeightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each qualifying size change installs a new provider with the same radius. Nothing here
        // turns clipping off again.
        if (w != 0 && h != 0 && cornerRadius != 0f) {
            outlineProvider = RoundedOutlineProvider(cornerRadius)
            clipToOutline = true
        }
    }
}
