package com.google.android.material.oneui.common.internal.animation

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import callbacks.ActionCallback
import java.util.Collections
import kotlin.math.abs

/**
 * Internal four-scalar spring that animates a [RectF] towards a final rect
 * while keeping the configured anchor of each axis in place.
 *
 * The geometry is split across four independent scalars:
 *  - anchor X / anchor Y: one coordinate per axis, which under
 *    [AnchoredRectAxisAnchor.MAX] is the right / bottom edge and under
 *    [AnchoredRectAxisAnchor.MIN] is the left / top edge. Under CENTER it
 *    drives the axis center directly.
 *  - width / height: size animated around the anchor via [placeHorizontal]
 *    / [placeVertical].
 * Position and size use separate spring parameters from [config].
 */
internal class AnchoredRectFSpringAnimation(
    private val rectF: RectF,
    internal val config: AnchoredRectSpringConfig,
) : RectFSpringDriver {
    // Each scalar spring tracks one component of the rect geometry in pixels:
    //   anchor* — the coordinate of the respected anchor edge/center on its axis
    //   height/width — the rect extent regardless of anchor setting
    private val anchorXAnim: SpringAnimation
    private val widthAnim: SpringAnimation
    private val anchorYAnim: SpringAnimation
    private val heightAnim: SpringAnimation
    private val childrenAnim: List<SpringAnimation>

    private val updateListeners = ArrayList<ActionCallback>()

    private val pendingRectF = RectF()

    private var isUpdatePosted = false
    private val handler = Handler(Looper.getMainLooper())

    private val endListeners =
        Collections.synchronizedList(mutableListOf<() -> Unit>())

    // Records the latest target and direction of each axis so the size
    // properties can apply the clampShrinkUndershoot guard.
    private val anchorXTrack = Track()
    internal val widthTrack = Track()
    private val anchorYTrack = Track()
    internal val heightTrack = Track()

    /**
     * Written only by retarget and read by clampIfShrinking during each size step.
     */
    class Track {
        var target: Float = 0f
        var shrinking: Boolean = false
    }

    // Size spring parameters; replaceable through [setSpringForce].
    private var sizeDampingRatio: Float = config.sizeDampingRatio
    private var sizeStiffness: Float = config.sizeStiffness

    init {
        // anchor X spring
        anchorXAnim =
            SpringForce(anchorOf(rectF.left, rectF.right, config.horizontalAnchor)).apply {
                // retarget overwrites damping and stiffness before each animation; the same holds
                // for the other three springs.
                setDampingRatio(1f)
                setStiffness(1500f)
            }.let { spring ->
                SpringAnimation(rectF, object : FloatPropertyCompat<RectF>("anchorX") {
                    // Must use the same projection as setValue, so a run starts from the rect's
                    // real anchor.
                    override fun getValue(rect: RectF) = anchorOf(rect.left, rect.right, config.horizontalAnchor)
                    override fun setValue(rect: RectF, value: Float) {
                        // Keeps the current width, so only the position moves; each spring
                        // rewrites just its own scalar on the shared rect.
                        placeHorizontal(rect, value, rect.width())
                        onUpdate(rect)
                    }
                }).apply {
                    setSpring(spring)
                    addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                        override fun onAnimationEnd(
                            animation: DynamicAnimation<*>?,
                            canceled: Boolean,
                            value: Float,
                            velocity: Float,
                        ) = maybeEnd()
                    })
                }
            }

        // width spring
        widthAnim =
            SpringForce(rectF.width()).apply {
                setDampingRatio(1f)
                setStiffness(1500f)
            }.let { spring ->
                SpringAnimation(rectF, object : FloatPropertyCompat<RectF>("width") {
                    override fun getValue(rect: RectF) = rect.width()
                    override fun setValue(rect: RectF, value: Float) {
                        // The anchor is read back from the rect, not from the anchor spring, so a
                        // width step keeps whatever anchor the anchor spring last wrote.
                        val anchor = anchorOf(rect.left, rect.right, config.horizontalAnchor)
                        // Clamped before placement, so the anchored edge stays put and only the
                        // free edge stops at the target.
                        val size = clampIfShrinking(widthTrack, value)
                        placeHorizontal(rect, anchor, size)
                        onUpdate(rect)
                    }
                }).apply {
                    setSpring(spring)
                    addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                        override fun onAnimationEnd(
                            animation: DynamicAnimation<*>?,
                            canceled: Boolean,
                            value: Float,
                            velocity: Float,
                        ) = maybeEnd()
                    })
                }
            }

        // anchor Y spring
        anchorYAnim =
            SpringForce(anchorOf(rectF.top, rectF.bottom, config.verticalAnchor)).apply {
                setDampingRatio(1f)
                setStiffness(1500f)
            }.let { spring ->
                SpringAnimation(rectF, object : FloatPropertyCompat<RectF>("anchorY") {
                    override fun getValue(rect: RectF) = anchorOf(rect.top, rect.bottom, config.verticalAnchor)
                    override fun setValue(rect: RectF, value: Float) {
                        placeVertical(rect, value, rect.height())
                        onUpdate(rect)
                    }
                }).apply {
                    setSpring(spring)
                    addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                        override fun onAnimationEnd(
                            animation: DynamicAnimation<*>?,
                            canceled: Boolean,
                            value: Float,
                            velocity: Float,
                        ) = maybeEnd()
                    })
                }
            }

        // height spring
        heightAnim =
            SpringForce(rectF.height()).apply {
                setDampingRatio(1f)
                setStiffness(1500f)
            }.let { spring ->
                SpringAnimation(rectF, object : FloatPropertyCompat<RectF>("height") {
                    override fun getValue(rect: RectF) = rect.height()
                    override fun setValue(rect: RectF, value: Float) {
                        val anchor = anchorOf(rect.top, rect.bottom, config.verticalAnchor)
                        val size = clampIfShrinking(heightTrack, value)
                        placeVertical(rect, anchor, size)
                        onUpdate(rect)
                    }
                }).apply {
                    setSpring(spring)
                    addEndListener(object : DynamicAnimation.OnAnimationEndListener {
                        override fun onAnimationEnd(
                            animation: DynamicAnimation<*>?,
                            canceled: Boolean,
                            value: Float,
                            velocity: Float,
                        ) = maybeEnd()
                    })
                }
            }

        // isRunning, skipToEnd, cancel and maybeEnd all go through this list, so the four springs
        // act as one animation.
        childrenAnim = listOf(anchorXAnim, widthAnim, anchorYAnim, heightAnim)
    }

    // === Anchor projection ===

    /**
     * Extracts the one scalar on one axis that the anchor-driven springs animate.
     * MAX returns the max edge; MIN returns the min edge; CENTER returns the midpoint.
     *
     * @param min min edge of the axis (left or top)
     * @param max max edge of the axis (right or bottom)
     * @param anchor behaviour for the axis
     * @return the anchor coordinate on the axis
     */
    internal fun anchorOf(min: Float, max: Float, anchor: AnchoredRectAxisAnchor): Float = when (anchor) {
        AnchoredRectAxisAnchor.MIN -> min
        // Example: left 10 and right 50 give a center of 30.
        AnchoredRectAxisAnchor.CENTER -> (min + max) / 2f
        AnchoredRectAxisAnchor.MAX -> max
    }

    /**
     * Applies [AnchoredRectSpringConfig.clampShrinkUndershoot]: if enabled and
     * the current target is a shrink, refuses to let the spring
     * animate the size smaller than the final value.
     *
     * @param target Track tracking the size target on the current axis
     * @param size current size value from the animation
     * @return [size] when not shrinking or clamp is disabled; the target
     * otherwise.
     */
    internal fun clampIfShrinking(target: Track, size: Float): Float {
        if (!config.clampShrinkUndershoot) return size
        // Example: width shrinking from 200 to 120 with an undershoot to 112 is held at 120;
        // growing from 120 to 200 is never clamped.
        return if (target.shrinking && size < target.target) target.target else size
    }

    // Invokes every end listener once no child spring is running.
    private fun maybeEnd() {
        // All four springs end here, so listeners run only when the last one stops. They are never
        // removed, so they run again at the end of every later animation.
        if (childrenAnim.any { it.isRunning }) return
        endListeners.forEach { it.invoke() }
    }

    // Coalesces rect updates from the four springs into a single
    // main-thread dispatch of the latest rect.
    internal fun onUpdate(rectF: RectF) {
        // Overwritten on every spring step, so the posted dispatch always delivers the newest
        // rect; four springs stepping in one frame yield a single listener call.
        pendingRectF.set(rectF)
        if (!isUpdatePosted) {
            isUpdatePosted = true
            // Only the first update after a dispatch posts; later ones just refresh pendingRectF
            // until the posted dispatch runs on the main looper.
            handler.post(::dispatchUpdate)
        }
    }

    private fun dispatchUpdate() {
        updateListeners.forEach { it.invoke(pendingRectF) }
        // Cleared only after every listener has run, so the next onUpdate posts a fresh dispatch.
        isUpdatePosted = false
    }

    // === Geometry reconstruction ===
    // Given one anchor scalar and one size scalar, these helpers reconstruct
    // the full edge geometry of the rect by placing the anchored edge at
    // the anchor coordinate, then propagating the size outward from it
    // along the axis direction:
    //   MAX: anchor is the trailing edge (right/bottom). size extends
    //        leftward/upward, so min = max - size.
    //   MIN: anchor is the leading edge (left/top).     size extends
    //        rightward/downward, so max = min + size.
    //   CENTER: anchor is the axis center.              size splits
    //        symmetrically, so min = center - size/2 and max = center
    //        + size/2.

    /**
     * Writes a horizontal anchor value and a width back into [r], reconstructing
     * the full left/right edges according to the configured horizontal anchor.
     *
     * @param r target rect mutated in place
     * @param anchorX horizontal anchor coordinate
     * @param width horizontal extent
     */
    internal fun placeHorizontal(r: RectF, anchorX: Float, width: Float) {
        when (config.horizontalAnchor) {
            AnchoredRectAxisAnchor.MAX -> {
                r.right = anchorX
                // Example: anchor 300 and width 100 give left 200, right 300.
                r.left = anchorX - width
            }
            AnchoredRectAxisAnchor.MIN -> {
                r.left = anchorX
                r.right = anchorX + width
            }
            AnchoredRectAxisAnchor.CENTER -> {
                // Example: anchor 30 and width 80 give left 10, right 50.
                val half = width / 2f
                r.left = anchorX - half
                r.right = anchorX + half
            }
        }
    }

    /**
     * Writes a vertical anchor value and a height back into [r], reconstructing
     * the full top/bottom edges according to the configured vertical anchor.
     *
     * @param r target rect mutated in place
     * @param anchorY vertical anchor coordinate
     * @param height vertical extent
     */
    internal fun placeVertical(r: RectF, anchorY: Float, height: Float) {
        when (config.verticalAnchor) {
            AnchoredRectAxisAnchor.MAX -> {
                r.bottom = anchorY
                r.top = anchorY - height
            }
            AnchoredRectAxisAnchor.MIN -> {
                r.top = anchorY
                r.bottom = anchorY + height
            }
            AnchoredRectAxisAnchor.CENTER -> {
                val half = height / 2f
                r.top = anchorY - half
                r.bottom = anchorY + half
            }
        }
    }

    // === Animation driver ===

    // Re-targets one axis: records the target and shrink direction in [track],
    // optionally tunes the spring through [SpringDeltaTuning] from the travel
    // distance, then animates toward [target].
    private fun retarget(
        animation: SpringAnimation,
        track: Track,
        current: Float,
        target: Float,
        ratio: Float,
        stiffness: Float,
        useDistanceScaledStiffness: Boolean,
    ) {
        track.target = target
        // Judged against the value at retarget time; an equal target counts as not shrinking.
        track.shrinking = target < current
        val (effectiveRatio, effectiveStiffness) =
            if (useDistanceScaledStiffness) {
                // The distance is absolute, so a grow and a shrink of equal size get the same
                // tuning.
                SpringDeltaTuning.tune(
                    ratio,
                    stiffness,
                    abs(target - current),
                    config.referenceDeltaPx
                )
            } else {
                ratio to stiffness
            }
        // Set before the new target so the run toward it uses these parameters.
        animation.spring
            .setDampingRatio(effectiveRatio)
            .setStiffness(effectiveStiffness)
        animation.animateToFinalPosition(target)
    }

    // === RectFSpringDriver contract ===

    override fun getSpringForce(): Pair<Float, Float> {
        // Reports the width spring's live parameters, which may be distance-tuned, not the stored
        // sizeDampingRatio and sizeStiffness.
        val spring = widthAnim.spring
        return spring.dampingRatio to spring.stiffness
    }

    override fun setSpringForce(damping: Float?, stiffness: Float?) {
        // A null argument keeps the stored value. New values take effect at the next
        // animateToFinalPosition; running springs are not touched.
        damping?.let { sizeDampingRatio = it }
        stiffness?.let { sizeStiffness = it }
    }

    override fun skipToEnd() = childrenAnim.forEach { it.skipToEnd() }

    override fun cancel() {
        childrenAnim.forEach { it.cancel() }
        // Drops an already posted dispatch so no update reaches listeners after cancel, then
        // resets the flag so the next update posts again.
        handler.removeCallbacksAndMessages(null)
        isUpdatePosted = false
    }

    override fun isRunning(): Boolean = childrenAnim.any { it.isRunning }

    override fun addEndListener(onEnd: () -> Unit) {
        endListeners.add(onEnd)
    }

    override fun addUpdateListener(function: ActionCallback) {
        updateListeners.add(function)
    }

    /**
     * Re-targets all four axes toward [finalPosition].
     *
     * @param finalPosition target rect geometry to animate toward
     */
    override fun animateToFinalPosition(finalPosition: RectF) {
        // Targets come from the configured anchor rule, so under MAX the final right edge is
        // animated and the left edge follows from the width.
        retarget(
            anchorXAnim,
            anchorXTrack,
            anchorOf(rectF.left, rectF.right, config.horizontalAnchor),
            anchorOf(finalPosition.left, finalPosition.right, config.horizontalAnchor),
            config.positionDampingRatio,
            config.positionStiffness,
            useDistanceScaledStiffness = false,
        )
        retarget(
            widthAnim,
            widthTrack,
            rectF.width(),
            finalPosition.width(),
            sizeDampingRatio,
            sizeStiffness,
            useDistanceScaledStiffness = true,
        )
        retarget(
            anchorYAnim,
            anchorYTrack,
            anchorOf(rectF.top, rectF.bottom, config.verticalAnchor),
            anchorOf(finalPosition.top, finalPosition.bottom, config.verticalAnchor),
            config.positionDampingRatio,
            config.positionStiffness,
            useDistanceScaledStiffness = false,
        )
        retarget(
            heightAnim,
            heightTrack,
            rectF.height(),
            finalPosition.height(),
            sizeDampingRatio,
            sizeStiffness,
            useDistanceScaledStiffness = true,
        )
    }
}
