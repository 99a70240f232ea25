/*
 * Meets the SeslFrameAnimator<Float> contract by forwarding start, cancel, skipToEnd and isRunning
 * to one private SeslFloatAnimator owned by each instance, so every call acts on that same
 * animator.
 */
package com.google.android.material.oneui.common.helper.concept.animation

import com.google.android.material.oneui.common.internal.animation.SeslFloatAnimator
import callbacks.ActionCallback

open class SeslFloatFrameAnimator : SeslFrameAnimator<Float> {
    private val floatAnimator = SeslFloatAnimator()

    override fun cancel() {
        floatAnimator.cancel()
    }

    override fun isRunning(): Boolean = floatAnimator.isRunning()
    override fun skipToEnd() {
        floatAnimator.skipToEnd()
    }

    override fun start(fromValue: Float, toValue: Float, animate: Boolean, onUpdate: ActionCallback) {
        floatAnimator.start(fromValue, toValue, animate, onUpdate)
    }
}
