package com.samsung.android.sdk.pen.setting.util

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

/**
 * A ripple that also shrinks its content while it is pressed (the recoil). The scale comes from
 * the recoil animator through onRecoilAnimationUpdate; 1 draws the content at full size.
 */
class SpenRecoilDrawable private constructor(color: Int, content: Drawable?, mask: Drawable?) :
    RippleDrawable(ColorStateList.valueOf(color), content, mask) {
    private var mRecoilScale = 1.0f

    fun setRecoilScale(scale: Float) {
        if (mRecoilScale != scale) {
            mRecoilScale = scale
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        if (mRecoilScale == 1.0f) {
            super.draw(canvas)
            return
        }
        val saveCount = canvas.save()
        canvas.scale(mRecoilScale, mRecoilScale, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    companion object {
        @JvmStatic
        fun create(color: Int, content: Drawable?, mask: Drawable?): SpenRecoilDrawable =
            SpenRecoilDrawable(color, content, mask)

        /** No content and no mask: only the pressed hotspot shows, in [color]. */
        @JvmStatic
        fun createHotspotOnly(color: Int): SpenRecoilDrawable = SpenRecoilDrawable(color, null, null)

        @JvmStatic
        fun onRecoilAnimationUpdate(drawable: SpenRecoilDrawable, animation: ValueAnimator) {
            val value = animation.animatedValue
            if (value is Float) {
                drawable.setRecoilScale(value)
            }
        }
    }
}
