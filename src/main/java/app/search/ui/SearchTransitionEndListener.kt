/*
 * Finishing step of the search bar transition. After an enter, it clears lastBounds, makes the
 * faded views and the scrim fully opaque, and restores each container's saved clipping. After an
 * exit, it finishes the activity unless applyFrame has already done so.
 */
package app.search.ui

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.view.View

import kotlin.jvm.internal.Ref

class SearchTransitionEndListener(
    val isEnter: Boolean,
    val owner: SearchBarTransition,
    val views: List<View>,
    val scrim: Drawable?,
    val finished: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        if (isEnter) {
            owner.lastBounds = null
            views.forEach { it.alpha = 1f }
            scrim?.alpha = 255
            owner.clipStates.forEach { info ->
                info.container.clipChildren = info.animated
                info.container.clipToPadding = info.visible
            }
        } else {
            // The shared flag prevents a second finish call.
            if (!finished.element) {
                finished.element = true
                owner.activity.finish()
            }
        }
    }
}
