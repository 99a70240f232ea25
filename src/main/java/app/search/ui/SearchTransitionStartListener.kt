/*
 * An animator listener that acts only on start, drawing frame 0 of the transition so the container
 * takes the start rectangle before the first update arrives. The other callbacks do nothing.
 */
package app.search.ui

import android.animation.Animator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup



import kotlin.jvm.internal.Ref

class SearchTransitionStartListener(
    val startState: SpringState,
    val endState: SpringState,
    val easing: ScaleEasing,
    val startBounds: Rect,
    val endBounds: Rect,
    val owner: SearchBarTransition,
    val container: ViewGroup,
    val isEnter: Boolean,
    val views: List<View>,
    val scrim: Drawable?,
    val finished: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Passing 0 uses the springs at time zero and gives content alpha 1 for an exit and 0 for
        // an enter.
        SearchBarTransition.applyFrame(
            startState,
            endState,
            easing,
            startBounds,
            endBounds,
            owner,
            container,
            isEnter,
            views,
            scrim,
            finished,
            0f
        )
    }

    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
}
