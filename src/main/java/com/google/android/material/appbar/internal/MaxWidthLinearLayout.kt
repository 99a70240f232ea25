package com.google.android.material.appbar.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.R
import util.AccountSignOut

/**
 * A LinearLayout that constrains its measured width to a maximum value.
 *
 * Any measured width larger than [maxWidth] is clamped to [maxWidth], regardless of the
 * layout params specified in XML. Set [maxWidth] to 0 to remove the constraint.
 *
 * Set [excludePaddingFromMaxWidth] to true to add the horizontal padding on top of [maxWidth].
 */
class MaxWidthLinearLayout(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    var maxWidth: Int = 0
        set(value) {
            // Only a real change triggers a new layout pass, so setting the same value again costs
            // nothing.
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    val excludePaddingFromMaxWidth: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout)
        excludePaddingFromMaxWidth =
            a.getBoolean(R.styleable.MaxWidthLinearLayout_excludePaddingFromMaxWidth, false)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the flag set, padding is added on top: maxWidth 300 with 16 left and 16 right
        // padding allows 332.
        val maxLimit = if (excludePaddingFromMaxWidth) {
            maxWidth + paddingLeft + paddingRight
        } else {
            maxWidth
        }

        // A zero maxWidth or a non-positive total means no cap, so Int.MAX_VALUE is used as the
        // upper bound.
        val actualMaxLimit = if (maxWidth == 0 || maxLimit <= 0) {
            Int.MAX_VALUE
        } else {
            maxLimit
        }

        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)

        val constrainedWidth = AccountSignOut.clamp(availableWidth, suggestedMinimumWidth, actualMaxLimit)

        // EXACTLY makes the LinearLayout lay out at this width, whatever mode the parent passed.
        val constrainedWidthSpec = MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.EXACTLY)

        super.onMeasure(constrainedWidthSpec, heightMeasureSpec)
    }
}
