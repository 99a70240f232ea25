/*
 * A CardView that caps its measured width and height at limits read from its styled attributes.
 * The constructor reads the two limits, defaulting to Int.MAX_VALUE when unset, and onMeasure
 * shrinks the incoming size to a cap only when the parent offers more.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.R

class BrushViewLayout : CardView {
    /**
     * Stays 0 if reading the attributes fails, and a cap of 0 turns the limit off in onMeasure.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        var typedArray: TypedArray? = null
        runCatching {
            typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.BrushViewLayout)
            maxWidth = typedArray?.getDimensionPixelSize(
                1,
                Int.MAX_VALUE,
            )
                ?: Int.MAX_VALUE
            maxHeight = typedArray?.getDimensionPixelSize(
                0,
                Int.MAX_VALUE,
            )
                ?: Int.MAX_VALUE
        }.recoverCatching {
            when (it) {
                is java.lang.NullPointerException,
                is java.lang.RuntimeException,
                is java.lang.UnsupportedOperationException,
                -> {
                    CommonUtils.logError(TAG, it)
                }
            }
        }
        // Runs after success or failure; the array is null if obtainStyledAttributes threw.
        typedArray?.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newWidthMeasureSpec = widthMeasureSpec
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // With maxWidth 300 and w 500 the spec becomes 300 with its mode kept; with w 200, or the
        // default Int.MAX_VALUE, it is unchanged.
        if (maxWidth in 1 until w) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxWidth,
                MeasureSpec.getMode(widthMeasureSpec),
            )
        }

        var newHeightMeasureSpec = heightMeasureSpec
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (maxHeight in 1 until h) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.getMode(heightMeasureSpec),
            )
        }

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    companion object {
        private val TAG = BrushViewLayout::class.java.canonicalName ?: "BrushViewLayout"
    }
}
