/*
 * Rotates the full-screen activity's content by a quarter turn and redraws it: action 0 turns
 * clockwise, and any other code turns counterclockwise.
 */
package com.sec.penup.ui.post

import android.view.View

class RotateClickListener(
        private val activity: PostImageFullScreenActivity,
        private val mAction: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mAction) {
            0 -> {
                activity.content?.rotateClockwise()
                activity.content?.draw(activity, activity.binding.imageView)
                activity.degree = (activity.degree + 90) % 360
            }
            else -> {
                activity.content?.rotateCounterClockwise()
                activity.content?.draw(activity, activity.binding.imageView)
                // Adding 270 and taking the result mod 360 subtracts 90 without going negative;
                // for example, 0 becomes 270.
                activity.degree = (activity.degree + 270) % 360
            }
        }
    }

}
