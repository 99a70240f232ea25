package com.sec.penup.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.sec.penup.R

/**
 * This class is view to represent round corner for a background.
 * It can have up to four round corners, all drawn in one color.
 */
class RoundCorner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val topLeftCorner: ImageView?
    val topRightCorner: ImageView?
    val bottomLeftCorner: ImageView?
    val bottomRightCorner: ImageView?

    init {
        // The corners are inflated into this view, so the lookups below find them. An id missing
        // from the layout gives null, and that corner is skipped.
        inflate(context, R.layout.artwork_detail_round_corner_layout, this)

        topLeftCorner = findViewById(R.id.top_left_corner)
        topRightCorner = findViewById(R.id.top_right_corner)
        bottomLeftCorner = findViewById(R.id.bottom_left_corner)
        bottomRightCorner = findViewById(R.id.bottom_right_corner)

        val roundCornerAttrs = context.obtainStyledAttributes(attrs, R.styleable.backgroundAttrs)
        // index 1: corner size, index 0: corner color
        if (roundCornerAttrs.hasValue(1)) {
            // One size is applied to the width and height of every corner, keeping them square.
            // Without the attribute, the layout's own sizes remain.
            val backgroundSize = roundCornerAttrs.getDimensionPixelSize(1, 0)
            topLeftCorner?.layoutParams?.let {
                it.width = backgroundSize
                it.height = backgroundSize
            }

            topRightCorner?.layoutParams?.let {
                it.width = backgroundSize
                it.height = backgroundSize
            }

            bottomLeftCorner?.layoutParams?.let {
                it.width = backgroundSize
                it.height = backgroundSize
            }

            bottomRightCorner?.layoutParams?.let {
                it.width = backgroundSize
                it.height = backgroundSize
            }
        }

        if (roundCornerAttrs.hasValue(0)) {
            // The default of 0 is never used, because hasValue was checked first.
            setColor(roundCornerAttrs.getColor(0, 0))
        }

        // The TypedArray must not be read after recycle, so every attribute is read before this
        // line.
        roundCornerAttrs.recycle()
    }

    /**
     * Sets the background color to this round corner.
     *
     * @param color The color of the background
     */
    fun setColor(color: Int) {
        topLeftCorner?.setColorFilter(color)
        topRightCorner?.setColorFilter(color)
        bottomLeftCorner?.setColorFilter(color)
        bottomRightCorner?.setColorFilter(color)
    }
}
