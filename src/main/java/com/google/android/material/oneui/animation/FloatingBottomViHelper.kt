/*
 * Cross-fades from one switch target to another inside a floating bottom layout while moving a
 * shared width from the outgoing view's measured width to the incoming one's. switchView cancels
 * any running switch, records the incoming view, starts the layout's background rect animation,
 * then calls each target's onBeforeStartAnimation, onAnimationUpdate on every frame, and
 * onAfterEndAnimation. ViSlotProvider and ViAware both read currentTargetView, so they report the
 * newest incoming view as soon as switchView runs, before its animation ends.
 */
package com.google.android.material.oneui.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import switchtarget.AnimatedSwitchTarget
import com.google.android.material.oneui.floatingactioncontainer.FloatingAware
import com.google.android.material.oneui.floatingactioncontainer.FloatingBackgroundSlot
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingSlotProvider

class FloatingBottomViHelper(
    private val floatingBottomLayout: FloatingBottomLayout
) {
    private var fromWidth = 0
    private var toWidth = 0
    private var fromAlpha = 1f
    private var toAlpha = 0f
    private var switchAnimator: ValueAnimator? = null

    var currentTargetView: View? = null
        private set

    fun switchView(
        fromView: AnimatedSwitchTarget,
        toView: AnimatedSwitchTarget,
        animate: Boolean = true,
        onEnd: (() -> Unit)? = null
    ) {
        // Cancelling the old animator sets that run's own cancelled flag, so its end handler does
        // not hide views or call its onEnd once a newer switch has started.
        switchAnimator?.cancel()
        val fromRealView = fromView.view
        val toRealView = toView.view
        // Set before any animation so the slot provider and reference view point at the incoming
        // view during the whole transition.
        currentTargetView = toRealView
        floatingBottomLayout.startFloatingItemBackgroundRectAnimation()
        // These widths come from the last measure pass; a view that has not been measured yet
        // reports 0.
        fromWidth = fromRealView.measuredWidth
        toWidth = toRealView.measuredWidth
        fromAlpha = 1f
        toAlpha = 0f
        fromView.onBeforeStartAnimation(fromWidth, toWidth, false, 1f)
        toView.onBeforeStartAnimation(fromWidth, toWidth, true, 0f)
        // Without animation the end state is applied at once, with the same end callbacks the
        // animated path uses.
        if (!animate) {
            fromRealView.visibility = View.GONE
            toRealView.visibility = View.VISIBLE
            fromRealView.alpha = 1f
            toRealView.alpha = 1f
            fromView.onAfterEndAnimation(toWidth, 0f)
            toView.onAfterEndAnimation(toWidth, 1f)
            onEnd?.invoke()
            return
        }
        fromRealView.visibility = View.VISIBLE
        toRealView.visibility = View.VISIBLE
        val switchAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val progress = anim.animatedValue as Float
                val currentAlpha = 1f - progress
                fromAlpha = currentAlpha
                toAlpha = progress
                // For widths 100 to 200 at progress 0.5 this gives 100 + 50 = 150; toInt truncates
                // toward zero, so a shrink from 200 to 100 at 0.25 gives 200 - 25 = 175.
                val currentWidth = fromWidth + (((toWidth - fromWidth) * progress)).toInt()
                fromView.onAnimationUpdate(currentWidth, currentAlpha)
                toView.onAnimationUpdate(currentWidth, toAlpha)
            }
        }
        // Each call gets its own flag, so cancelling one run cannot affect the listener of a later
        // run.
        var cancelled = false
        switchAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancel is followed by an end callback, so this return keeps a cancelled run from
                // applying its end state.
                if (cancelled) return
                fromAlpha = 0f
                toAlpha = 1f
                fromRealView.visibility = View.GONE
                toRealView.visibility = View.VISIBLE
                // Alpha is reset to 1 so that a view shown later is not left faded out.
                fromRealView.alpha = 1f
                toRealView.alpha = 1f
                fromView.onAfterEndAnimation(toWidth, 0f)
                toView.onAfterEndAnimation(toWidth, 1f)
                onEnd?.invoke()
            }
        })
        switchAnimator.start()
        this.switchAnimator = switchAnimator
    }

    open class ViSlotProvider(
        private val viHelper: FloatingBottomViHelper
    ) : FloatingSlotProvider {
        /**
         * Before the first switchView there is no target view, so no slot is reported.
         */
        override fun getSlots(): List<FloatingBackgroundSlot> {
            val targetView = viHelper.currentTargetView
            return if (targetView == null) emptyList()
            else listOf(
                FloatingBackgroundSlot(
                    FloatingAware.PositionType.START_FIRST.id,
                    listOf(targetView)
                )
            )
        }
    }

    open class ViAware(
        private val viHelper: FloatingBottomViHelper
    ) : FloatingAware {
        override fun getReferenceView(type: FloatingAware.PositionType): View? {
            // Only START_FIRST is served by the current target; every other position falls back to
            // the interface's own behaviour.
            return if (type == FloatingAware.PositionType.START_FIRST) viHelper.currentTargetView
            else super.getReferenceView(type)
        }
    }
}
