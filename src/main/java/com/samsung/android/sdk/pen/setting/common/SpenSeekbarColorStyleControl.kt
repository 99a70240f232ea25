/*
 * Lets the seek bar's thumb show an image resource in place of the stroke-size drawable, and
 * restores that drawable when colors change. initSeekBar keeps the thumb's inner view,
 * setImageResource switches to image mode, and setColor and setColors leave image mode before
 * calling the parent.
 */
package com.samsung.android.sdk.pen.setting.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.SeekBar

class SpenSeekbarColorStyleControl : SpenSeekBarColorControl() {
    private var colorSizeView: ImageView? = null

    private var isImageThumbMode = false
    /**
     * Meaningful only while isImageThumbMode is true; changeDrawable and close reset both
     * together.
     */
    private var currentResourceId = 0

    private fun changeDrawable() {
        if (this.isImageThumbMode) {
            mStrokeSizeDrawable?.let {
                this.colorSizeView?.setImageDrawable(it)
            }
            this.isImageThumbMode = false
            this.currentResourceId = 0
        }
    }

    override fun close() {
        super.close()
        this.isImageThumbMode = false
        this.currentResourceId = 0
        this.colorSizeView = null
    }

    override fun initSeekBar(seekBar: SeekBar, colorSizeView: SpenSliderThumbView?, context: Context, isRoundThumb: Boolean, drawable: Drawable?) {
        super.initSeekBar(seekBar, colorSizeView, context, isRoundThumb, drawable)
        this.colorSizeView = colorSizeView?.getColorSizeView()
    }

    override fun setColor(color: Int) {
        changeDrawable()
        super.setColor(color)
    }

    override fun setColors(colors: IntArray) {
        changeDrawable()
        super.setColors(colors)
    }

    fun setImageResource(resourceId: Int) {
        if (resourceId == 0) return
        if (this.isImageThumbMode) {
            // Repeating the shown id skips the reload: for example, 5 then 5 loads once, but after
            // a setColor the mode is off, so 5 loads again.
            if (this.currentResourceId == resourceId) {
                return
            }
        }
        this.colorSizeView?.setImageResource(resourceId)
        this.isImageThumbMode = true
        this.currentResourceId = resourceId
    }

}
