/*
 * Smooth scroller that, once the target view is laid out, scrolls by the offset needed to show it.
 * It uses a fixed interpolator and a duration that grows linearly with distance up to a cap.
 */
package app.comment.list

import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    public override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        var dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
        var dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
        // Straight-line distance, for example dx 300 and dy 400 give 500.
        val distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
        val time = calculateTimeForDeceleration(distance)
        // A zero deceleration time skips the update, leaving the action as it was.
        if (time > 0) {
            // The calculated values are the offsets that would move the view into place; the
            // scroll itself runs in the opposite direction.
            dx = -dx
            dy = -dy
            val interpolator: PathInterpolator = Interpolators.SMOOTH_INTERPOLATOR

            val MIN_SMOOTH_16_9_SCROLL_DURATION = 0.45f
            val MAX_SMOOTH_16_9_SCROLL_DURATION = 800
            val MILLS = 1000
            val MOVEMENT_FACTOR_16_9 = 0.0002f

            // Example: distance 500 gives 1000 × (0.45 + 500 × 0.0002) = 550 ms; the 800 ms cap is
            // reached from 1750 px upward.
            var duration: Int = (MILLS * (MIN_SMOOTH_16_9_SCROLL_DURATION + distance * MOVEMENT_FACTOR_16_9)).toInt()
            if (duration > MAX_SMOOTH_16_9_SCROLL_DURATION) {
                duration = MAX_SMOOTH_16_9_SCROLL_DURATION
            }
            action.update(dx, dy, duration, Interpolators.SMOOTH_INTERPOLATOR)
        }
    }
}
