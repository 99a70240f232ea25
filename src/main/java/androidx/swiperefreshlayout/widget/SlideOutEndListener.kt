package androidx.swiperefreshlayout.widget

import android.view.View
import android.view.animation.Animation
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController

/**
 * The end of a pro drawing slide-out, chosen by kind. (Kind 1 belonged to the left-out repeat
 * view/QuickSettingsController.) Kind 2: the timelapse preview's bottom bar has slid
 * out and is hidden (its cleared animation lets the next touch slide it again). Kind 3: the brush
 * panel has collapsed, so the list gives way to the selected brush's icon. Kind 4: a brush item's
 * collapse slide is over and its animation is cleared.
 */
class SlideOutEndListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            2 -> (target as TimelapseRecordingController).previewBinding.bottomLayout.let {
                it.visibility = View.GONE
                it.clearAnimation()
            }
            3 -> (target as DrabeNiaLayout).binding.let {
                it.recyclerView.visibility = View.INVISIBLE
                it.centerFrame.visibility = View.VISIBLE
            }
            else -> (target as View).clearAnimation()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
