/*
 * Animates a sub-menu on a drawing-playback screen and updates its play/pause button, indicator
 * and controller visibility. Context and binding are kept as Any? and cast on every use. The casts
 * hold because the constructor accepts only those types. The last animator of each kind is kept in
 * a field, so the next call of the same method can cancel it before starting a new one.
 */
package androidx.media3.transformer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import app.drawing.anim.VisibilityListener
import app.drawing.anim.ScaleUpdateListener
import com.sec.penup.R
import com.sec.penup.common.tools.ViewHelper
import com.sec.penup.databinding.ActivityBelteVanBinding
import com.sec.penup.databinding.BelteVanSubMenuLayoutBinding
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity

/**
 * The live drawing animation of the BelteVan screen: dimension(), animateSubMenu(), blinkIndicator(), updatePlayPauseButton()
 * and setControllerVisibility() cast context and binding to the activity and binding. (The bundled media3 asset loader factory and WorkManager worker builder
 * that shared this name are the libraries' own.)
 */
class LiveDrawingAnimator {
    /**
     * Always the activity passed to the constructor; dimension() and updatePlayPauseButton() cast
     * it back.
     */
    @JvmField
    val context: Context

    /**
     * Always the screen binding from the constructor; every method casts it to
     * ActivityBelteVanBinding.
     */
    @JvmField
    val binding: Any?

    @JvmField
    var c: Any? = null

    /**
     * inAnimator, alphaAnimator and outAnimator keep the last animateSubMenu() run so the next
     * call can cancel it.
     */
    @JvmField
    var inAnimator: Any? = null

    /**
     * Cancelled by the next blinkIndicator() so two blinks never overlap.
     */
    @JvmField
    var blinkAnimator: Any? = null

    @JvmField
    var alphaAnimator: Any? = null

    @JvmField
    var outAnimator: Any? = null

    constructor(
        context: SpenBasicPaintingBaseBelteVanActivity,
        binding: ActivityBelteVanBinding
    ) {
        this.context = context
        this.binding = binding
    }

    /**
     * Returns the dimension converted to whole pixels, using the activity's resources.
     */
    fun dimension(resId: Int): Int {
        return (context as SpenBasicPaintingBaseBelteVanActivity).resources.getDimensionPixelSize(
            resId
        )
    }

    /**
     * Cancelling a running animator also sends its listeners their cancel and end callbacks, so
     * the old listeners run before the new animators start.
     */
    fun animateSubMenu(show: Boolean) {
        (inAnimator as ValueAnimator?)?.cancel()
        (alphaAnimator as ObjectAnimator?)?.cancel()
        (outAnimator as ValueAnimator?)?.cancel()

        // Showing runs the in, alpha and out animators for 400, 100 and 300 ms; hiding runs them
        // for 300, 200 and 400 ms.
        val duration = if (show) 400L else 300L
        // Goes 0→1 when showing and 1→0 when hiding.
        val inAnimator = ValueAnimator.ofFloat(if (show) 0.0f else 1.0f, if (show) 1.0f else 0.0f)
        inAnimator.duration = duration
        // The control points (0.22, 0.25) and (0, 1) give a curve that moves fast at first and
        // settles slowly.
        inAnimator.interpolator = PathInterpolator(
            0.22f,
            0.25f,
            0.0f,
            1.0f
        )
        // The same listener classes are built with 2 here, 1 for the out animator and 0 for the
        // blink.
        inAnimator.addUpdateListener(ScaleUpdateListener(this, 2))
        inAnimator.addListener(VisibilityListener(show, this, 2))
        this.inAnimator = inAnimator

        // The container's alpha moves opposite to the in value: 1→0 when showing, 0→1 when hiding.
        val alphaFrom = if (show) 1.0f else 0.0f
        val alphaTo = if (show) 0.0f else 1.0f
        val alphaDuration = if (show) 100L else 200L
        val alphaAnimator = ObjectAnimator.ofFloat(
            (binding as ActivityBelteVanBinding).subMenuLayout.subMenuContainer,
            View.ALPHA,
            alphaFrom,
            alphaTo
        )
        alphaAnimator.duration = alphaDuration
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.addListener(VisibilityListener(show, this, 0))
        this.alphaAnimator = alphaAnimator

        // Runs opposite to the in animator: 1→0 when showing, 0→1 when hiding.
        val outDuration = if (show) 300L else 400L
        val outAnimator = ValueAnimator.ofFloat(if (show) 1.0f else 0.0f, if (show) 0.0f else 1.0f)
        outAnimator.duration = outDuration
        outAnimator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        outAnimator.addUpdateListener(ScaleUpdateListener(this, 1))
        outAnimator.addListener(VisibilityListener(show, this, 1))
        // All three are started together below and run side by side. Their durations differ, so
        // they finish at different times.
        this.outAnimator = outAnimator

        (this.inAnimator as ValueAnimator?)?.start()
        (this.alphaAnimator as ObjectAnimator?)?.start()
        (this.outAnimator as ValueAnimator?)?.start()
    }

    fun blinkIndicator(resId: Int) {
        (blinkAnimator as ValueAnimator?)?.cancel()
        // 200 ms down to 0, then back to 1, for 400 ms in all.
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.duration = 200L
        animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        animator.addUpdateListener(ScaleUpdateListener(this, 0))
        // Runs from 1 to 0 and back once.
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = 1
        // At the turn (the indicator scaled to 0) the indicator takes the resId image.
        animator.addListener(object : AnimatorListenerAdapter() {
            // If the blink is cancelled before it turns, the image stays unchanged.
            override fun onAnimationRepeat(animation: Animator) {
                (binding as ActivityBelteVanBinding).subMenu.indicatorView.setBackgroundResource(resId)
            }
        })
        blinkAnimator = animator
        animator.start()
    }

    /**
     * Sets the icon and its content description together. While playing, the button shows pause
     * and reads "pause"; otherwise it shows play and reads "play".
     */
    fun updatePlayPauseButton(isPlaying: Boolean) {
        val context: Context = this.context as SpenBasicPaintingBaseBelteVanActivity
        val subMenuBinding: BelteVanSubMenuLayoutBinding =
            (this.binding as ActivityBelteVanBinding).subMenuLayout
        if (isPlaying) {
            subMenuBinding.playPauseButton.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause)
            subMenuBinding.playPauseButton.setContentDescription(context.getString(R.string.pause))
        } else {
            subMenuBinding.playPauseButton.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play)
            subMenuBinding.playPauseButton.setContentDescription(context.getString(R.string.play))
        }
    }

    companion object {
        /**
         * Refreshes the timeline view first, then gives the controller container and the sub-menu
         * container the same visibility.
         */
        @JvmStatic
        fun setControllerVisibility(animator: LiveDrawingAnimator, visibility: Int) {
            val binding = animator.binding as ActivityBelteVanBinding
            val subMenu: BelteVanSubMenuLayoutBinding = binding.subMenuLayout
            ViewHelper.updateView(subMenu.timelineView)
            binding.controllerLayout.container.visibility = visibility
            subMenu.subMenuContainer.visibility = visibility
        }
    }
}
