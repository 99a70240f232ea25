package com.google.android.material.oneui.floatingactioncontainer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.R

/**
 * A custom [AnimatorListenerAdapter] that clears a tag on a given [View] when the animation ends.
 *
 * @param view The [View] from which the tag will be cleared upon the animation's completion.
 */
class TagClearAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    /**
     * Called when an animation has ended. This method checks if the tag associated with the
     * [R.id.floating_margin_start_animator] key on the view matches the finished animation `animation`.
     * If they match, it clears the tag by setting its value to null.
     *
     * @param animation The animation which has reached its end.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Identity check: if a newer animator has replaced this tag, the finished one must not
        // clear it, or the running animator would lose its tag.
        if (view.getTag(R.id.floating_margin_start_animator) === animation) {
            view.setTag(R.id.floating_margin_start_animator, null)
        }
    }
}
