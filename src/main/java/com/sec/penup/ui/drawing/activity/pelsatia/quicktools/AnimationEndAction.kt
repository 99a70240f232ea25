/*
 * Spring-animation end listener that writes the settled position back onto a view once the
 * animation stops, whether it ran out or was canceled. DraggableQuickToolsLayout creates one per
 * axis after a drop outside its bounds. The axis code picks which property is written and which
 * class the target is cast to, so a mismatched pair fails with ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout

internal class AnimationEndAction(
    private val target: FrameLayout,
    private val position: Float,
    private val axis: Int,
) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float,
    ) {
        // 0 settles Y, 1 settles X, anything else snaps the floating view
        when (axis) {
            0 -> (target as DraggableQuickToolsLayout).y = position
            1 -> (target as DraggableQuickToolsLayout).x = position
            else -> {
                val floatingLayout = target as FloatingFocusableFrameLayout
                floatingLayout.floatingView.x = position
                val floatingView = floatingLayout.floatingView
                floatingLayout.moveFloatingView(floatingView.x, floatingView.y, floatingView)
                // Stores the position as a fraction of the screen, so x 540 on a 1080-wide screen
                // gives 0.5.
                floatingLayout.floatingXRatio = floatingLayout.floatingView.x / floatingLayout.screenWidth
                floatingLayout.floatingYRatio = floatingLayout.floatingView.y / floatingLayout.screenHeight
                floatingLayout.updateGestureExclusion()
            }
        }
    }
}
