/*
 * An update listener that passes each animator tick to applyFrame along with the same captured
 * transition state. Its clipStates holds the views to fade, not container clip settings.
 */
package app.search.ui

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup



import kotlin.jvm.internal.Ref

class SearchTransitionUpdateListener(
    val startState: SpringState,
    val endState: SpringState,
    val easing: ScaleEasing,
    val startBounds: Rect,
    val endBounds: Rect,
    val owner: SearchBarTransition,
    val container: ViewGroup,
    val isEnter: Boolean,
    val clipStates: List<View>,
    val scrim: Drawable?,
    val finished: Ref.BooleanRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator is created with ofFloat, so the value is a Float holding the elapsed
        // milliseconds.
        val animatedValue = animation.animatedValue as Float
        SearchBarTransition.applyFrame(
            startState,
            endState,
            easing,
            startBounds,
            endBounds,
            owner,
            container,
            isEnter,
            clipStates,
            scrim,
            finished,
            animatedValue
        )
    }
}
