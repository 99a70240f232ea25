/*
 * An ImageView that clips its drawing to rounded corners and shows a foreground drawable while
 * selected. The corner radius comes from the XML radius attribute or from setRadius, is held by
 * the clip helper, and is applied to the canvas in each onDraw. A foreground appears on selection
 * only after setSelectedResource has been given a nonzero id.
 */
package com.samsung.android.sdk.pen.setting.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import com.samsung.android.sdk.pen.setting.util.SpenRoundClipHelper
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilImage
import com.samsung.android.spen.R

class SpenClipImageView : ImageView {
    private val roundClipHelper = SpenRoundClipHelper()

    private var selectedResId = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getAttributes(context, attrs)
    }

    /**
     * Get the attributes from the input parameters
     *
     * @param attrs
     * AttributeSet object contains the attribute values set in xml resource
     */
    private fun getAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SpenClipImageView,
            0, 0
        )
        try {
            val radius = typedArray
                .getDimensionPixelOffset(R.styleable.SpenClipImageView_radius, -1)
                .toFloat()
            // The default of -1 marks a missing attribute, so an explicit radius of 0 is still
            // applied.
            if (radius > -1) {
                setRadius(radius)
            }
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping first makes the image draw inside the rounded shape.
        roundClipHelper.applyRoundClip(canvas)
        super.onDraw(canvas)
    }

    fun setRadius(radius: Float) {
        roundClipHelper.setCorner(radius)
    }

    override fun setSelected(selected: Boolean) {
        // This is read before super.setSelected changes the state.
        val prevSelStatus = isSelected
        super.setSelected(selected)
        if (prevSelStatus != selected && selectedResId != 0) {
            // Deselecting passes 0, so going from selected to unselected sets the foreground with
            // id 0.
            val resourceId = if (selected) selectedResId else 0
            SpenSettingUtilImage.setForegroundDrawable(context, this, resourceId)
        }
    }

    fun setSelectedResource(resId: Int) {
        selectedResId = resId
    }

    companion object {
        private const val TAG = "SpenTapePatternThumbView"
    }
}
