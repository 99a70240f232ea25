package com.samsung.android.sdk.pen.setting.util

import android.animation.ValueAnimator
import android.view.View

/**
 * Touch-driven recoil of a view: a press shrinks it a little, a release springs it back. Each
 * step starts from the view's current scale, so a quick tap reverses smoothly.
 */
class SpenRecoilAnimator(private val target: View) {
    private var mAnimator: ValueAnimator? = null

    fun setPress() {
        animateTo(PRESSED_SCALE, PRESS_DURATION)
    }

    fun setRelease() {
        animateTo(1.0f, RELEASE_DURATION)
    }

    private fun animateTo(scale: Float, duration: Long) {
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(target.scaleX, scale).apply {
            this.duration = duration
            interpolator = SpenSettingUtilAnimation.getInterpolator(1)
            addUpdateListener { onRecoilAnimationUpdate(this@SpenRecoilAnimator, it) }
            start()
        }
    }

    companion object {
        private const val PRESSED_SCALE = 0.95f
        private const val PRESS_DURATION = 100L
        private const val RELEASE_DURATION = 200L

        @JvmStatic
        fun onRecoilAnimationUpdate(recoilAnimator: SpenRecoilAnimator, animation: ValueAnimator) {
            val value = animation.animatedValue
            if (value is Float) {
                recoilAnimator.target.scaleX = value
                recoilAnimator.target.scaleY = value
            }
        }
    }
}
