/*
 * Animates the activity's content container between a capsule rectangle passed in the intent and
 * the container's own laid-out frame, setting its edges directly on each frame. updateLastBounds
 * records the laid-out frame once in initialBounds and the capsule in lastBounds.
 * runEnterTransition then animates from lastBounds to initialBounds. Each frame goes through
 * applyFrame, which combines two springs and a scale easing into a rectangle, fades the content,
 * and on exit finishes the activity once the shape is close to its target.
 */
package app.search.ui

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

import androidx.core.view.children
import androidx.core.view.iterator

import app.util.primitive.DispatchRunnable

import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity


import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Handles the Expand and Collapse animations for the Search Bar.
 */
class SearchBarTransition(
    val activity: SearchActivity,
    val binding: ActivitySearchBinding,
    animateEnter: Boolean
) {

    /**
     * While true, each layout pass keeps the content transparent, and runEnterTransition clears it
     * first so it does its work only once.
     */
    var pendingEnter = false
    var focusRequested = false
    var animator: ValueAnimator? = null
    /**
     * The last rectangle applied to the container, in parent coordinates. An equal new value is
     * not applied again, and the enter animation starts from it.
     */
    var lastBounds: Rect? = null
    /**
     * The container frame from the first updateLastBounds call, before any override. It is the end
     * rectangle of the enter animation.
     */
    var initialBounds: Rect? = null

    // Screen bounds of the search capsule, read from the intent extras
    val startBounds: Rect = run {
        // Only a four-element array is read, as left, top, right and bottom. Anything else leaves
        // an empty Rect, which turns animation off.
        val arr = activity.intent.getIntArrayExtra("search_bar_transition_main_capsule_bounds")
        if (arr != null && arr.size == 4) Rect(arr[0], arr[1], arr[2], arr[3])
        else Rect()
    }

    // Original clipping settings of the containers, restored after animating
    var clipStates: List<ContainerInfo> = emptyList()

    // View whose children and foreground are faded during the animation
    val contentView: View? by lazy(LazyThreadSafetyMode.NONE) {
        binding.rootView.findViewById(com.sec.penup.R.id.searchContent)
    }

    // Container whose bounds are animated
    val rootView: ViewGroup? by lazy(LazyThreadSafetyMode.NONE) {
        activity.window?.decorView?.findViewById(android.R.id.content)
    }

    /**
     * Animation needs the enter flag, a non-empty capsule rectangle and the content container.
     * Reading rootView here resolves the lazy lookup at construction.
     */
    var shouldAnimate: Boolean = animateEnter && !startBounds.isEmpty && rootView != null

    /**
     * Applies precise rectangle bounds to the expanding window container
     * by directly setting its absolute layout coordinates.
     */
    fun applyBounds(container: ViewGroup, rect: Rect) {
        val l = rect.left
        val t = rect.top
        val r = rect.right
        val b = rect.bottom
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            container.setLeftTopRightBottom(l, t, r, b)
        } else {
            container.setLeft(l)
            container.setTop(t)
            container.setRight(r)
            container.setBottom(b)
        }

        // Anchor the content view to the container's top-left corner
        contentView?.let {
            val w = rect.width()
            val h = rect.height()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.setLeftTopRightBottom(0, 0, w, h)
            else {
                it.setLeft(0); it.setTop(0); it.setRight(w); it.setBottom(h)
            }
        }
    }

    /**
     * Computes frame dimensions relative to the parent layout frame
     * and triggers rendering updates if bounds have mutated.
     */
    fun updateLastBounds(rootViewGroup: ViewGroup) {
        if (initialBounds == null) {
            initialBounds = Rect(rootViewGroup.left, rootViewGroup.top, rootViewGroup.right, rootViewGroup.bottom)
        }
        val local = computeLocalBounds(rootViewGroup)
        // Skips reapplying when the capsule's position in parent space has not moved, so repeated
        // pre-draw passes do no work.
        if (local == lastBounds) return
        lastBounds = local
        applyBounds(rootViewGroup, local)
    }

    /**
     * Translates stored screen rect bounds into local parent-space offsets
     * of the specified layout container.
     */
    fun computeLocalBounds(rootViewGroup: ViewGroup): Rect {
        val location = intArrayOf(0, 0)
        (rootViewGroup.parent as? View)?.getLocationOnScreen(location)

        // Converts the screen-space capsule into the parent's space by subtracting the parent's
        // screen position. A capsule at (100, 300, 980, 420) with the parent at (0, 80) gives
        // (100, 220, 980, 340). Without a View parent the offset stays zero.
        val rect = Rect(startBounds)
        rect.offset(-location[0], -location[1])
        return rect
    }

    /**
     * Assigns alpha visibility levels to all views inside the search layout.
     */
    fun setContentAlpha(alpha: Float) {
        (contentView as? ViewGroup)?.let { vg ->
            for (child in vg) child.alpha = alpha
        }
        // mutate keeps this alpha change from reaching other drawables that share the same state.
        // For example, 0.5 maps to 128 of 255.
        contentView?.foreground?.mutate()?.alpha = (alpha * 255).roundToInt()
    }

    /**
     * Triggered on screen draw pass to update bounds coordinates synchronously.
     */
    val preDrawListener: ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            val container = rootView as? ViewGroup
            if (container != null) updateLastBounds(container)
            // Returning true lets the draw go ahead once the bounds are set.
            true
        }

    /**
     * Updates the bounds on layout changes and keeps the content hidden
     * while the enter transition is pending.
     */
    val layoutListener: View.OnLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, l, t, r, b ->
            updateLastBounds(rootView as? ViewGroup ?: return@OnLayoutChangeListener)
            if (pendingEnter) setContentAlpha(0f)
        }

    /**
     * Runs the pending enter transition and focuses the search field.
     */
    fun runEnterTransition() {
        if (!pendingEnter) return
        pendingEnter = false

        val rootViewGroup = rootView as? ViewGroup ?: return
        // From here on only the animator sets the bounds, so the pre-draw listener stops rewriting
        // them.
        rootViewGroup.viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        // If no pre-draw pass has run yet but the container is laid out, the capsule bounds are
        // computed now so the animation has a start rectangle.
        if (lastBounds == null && rootViewGroup.isLaidOut) updateLastBounds(rootViewGroup)

        val start = lastBounds
        val end = initialBounds

        if (start != null && end != null) {
            startAnimation(rootViewGroup, isEnter = true, start, end)
        } else {
            // Without both rectangles there is nothing to animate, so the content is shown at once
            // and the saved clipping is restored.
            setContentAlpha(1f)
            clipStates.forEach { info ->
                info.container.clipChildren = info.animated
                info.container.clipToPadding = info.visible
            }
        }

        if (!focusRequested) {
            binding.searchView.findViewById<android.widget.AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).apply {
                requestFocus()
                // Further work on the field is posted to its message queue, so it runs after focus
                // is requested.
                post(DispatchRunnable(18, this@SearchBarTransition, this))
            }
        }
    }

    /**
     * Animates the view bounding box expansion or collapse with spring curves.
     */
    fun startAnimation(rootViewGroup: ViewGroup, isEnter: Boolean, startBounds: Rect, endBounds: Rect) {
        val container = contentView as? ViewGroup
        val viewsToFade = container?.children?.toList() ?: emptyList()
        val scrim = contentView?.foreground?.mutate()

        val widthDistance = abs(endBounds.width() - startBounds.width()).toFloat()
        val heightDistance = abs(endBounds.height() - startBounds.height()).toFloat()

        // Wider size changes get a softer, more damped spring
        val arcSpringScale =
            (widthDistance / (activity.resources.displayMetrics.density * 100f)).coerceIn(1f, 2.5f)
        // The scale is the width change divided by 100 dp, clamped to 1..2.5. For example, 400 px
        // at density 2 gives 2, so stiffness is 650/√2 ≈ 460 and damping is 0.8, while a scale of
        // 1 gives 650 and 0.65.
        val (stiffness, damping) = Pair(
            650f / sqrt(arcSpringScale),
            min(1f, max(0f, arcSpringScale - 1f) * 0.15f + 0.65f)
        )

        val springStartX = SpringState(stiffness, damping, widthDistance)

        val springEndX = SpringState(650f, 0.65f, heightDistance)

        val easing = ScaleEasing(
            max(
                max(startBounds.width(), endBounds.width()),
                max(startBounds.height(), endBounds.height())
            )
        )

        // The run length is the largest of springStartX.b, springEndX.b and the easing duration.
        val animationEnd: Long = maxOf(
            springStartX.b, springEndX.b, easing.duration
        )

        // Shared by the frame code and the end listener so that an exit finishes the activity only
        // once.
        val finished = Ref.BooleanRef()

        // The range equals the duration and the interpolator is linear, so the animated value is
        // the elapsed time in milliseconds, which applyFrame relies on.
        val newAnimator = ValueAnimator.ofFloat(0f, animationEnd.toFloat())

        newAnimator.setDuration(animationEnd)

        newAnimator.setInterpolator(LinearInterpolator())
        newAnimator.addUpdateListener(
            SearchTransitionUpdateListener(
                startState = springStartX,
                endState = springEndX,
                easing = easing,
                startBounds = startBounds,
                endBounds = endBounds,
                owner = this,
                container = rootViewGroup,
                isEnter = isEnter,
                clipStates = viewsToFade,
                scrim = scrim,
                finished = finished
            )
        )
        // Applying frame 0 at start places the container at the start rectangle before the first
        // update.
        newAnimator.addListener(
            SearchTransitionStartListener(
                startState = springStartX,
                endState = springEndX,
                easing = easing,
                startBounds = startBounds,
                endBounds = endBounds,
                owner = this,
                container = rootViewGroup,
                isEnter = isEnter,
                views = viewsToFade,
                scrim = scrim,
                finished = finished
            )
        )
        newAnimator.addListener(
            SearchTransitionEndListener(
                isEnter = isEnter, owner = this, views = viewsToFade, scrim = scrim, finished = finished
            )
        )
        newAnimator.start()
        animator = newAnimator
    }

    companion object {
        val moveInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
        val fadeInterpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)

        fun applyFrame(
            startState: SpringState,
            endState: SpringState,
            easing: ScaleEasing,
            startBounds: Rect,
            endBounds: Rect,
            owner: SearchBarTransition,
            container: ViewGroup,
            isEnter: Boolean,
            clipStates: List<View>,
            scrim: Drawable?,
            finished: Ref.BooleanRef,
            animatedValue: Float
        ) {
            val springX = startState.c as DampedSpring
            val springY = endState.c as DampedSpring

            val seconds = animatedValue / 1000f
            // A spring position of 0 gives a factor of 1, which is the end rectangle. On each
            // axis, the size and the centre move by this factor.
            val scaleX = 1f - springX.positionAt(seconds)
            val scaleY = 1f - springY.positionAt(seconds)

            val tweenScale = easing.scaleAt(animatedValue)

            // For example, a start width of 200, an end width of 1000 and a factor of 0.5 give
            // 600, which is then multiplied by the easing scale for this time.
            val width = (startBounds.width() + (endBounds.width() - startBounds.width()) * scaleX) * tweenScale
            val height = (startBounds.height() + (endBounds.height() - startBounds.height()) * scaleY) * tweenScale

            val centerX = startBounds.exactCenterX() + (endBounds.exactCenterX() - startBounds.exactCenterX()) * scaleX
            val centerY = startBounds.exactCenterY() + (endBounds.exactCenterY() - startBounds.exactCenterY()) * scaleY
            val center = PointF(centerX, centerY)

            // Built around the centre, with width and height at least 1 px so the container never
            // collapses to an empty rectangle.
            val currentBounds = Rect().apply {
                left = (center.x - width / 2f).roundToInt()
                top = (center.y - height / 2f).roundToInt()
                right = left + width.roundToInt().coerceAtLeast(1)
                bottom = top + height.roundToInt().coerceAtLeast(1)
            }

            owner.lastBounds = currentBounds
            owner.applyBounds(container, currentBounds)

            // Fade-out runs over the first 30 ms
            val moveInput = ((animatedValue - 0) / 30f).coerceIn(0f, 1f)
            val moveValue = moveInterpolator.getInterpolation(moveInput)

            // Fade-in starts at 50 ms and lasts 100 ms
            val fadeInput = ((animatedValue - 50) / 100f).coerceIn(0f, 1f)
            val fadeValue = fadeInterpolator.getInterpolation(fadeInput)
            // On enter, alpha is 0 until 50 ms and 1 from 150 ms. On exit, alpha falls from 1 to 0
            // within 30 ms.
            val alpha = if (isEnter) fadeValue else 1f - moveValue

            clipStates.forEach { it.alpha = alpha }
            scrim?.alpha = (alpha * 255).roundToInt()

            // On exit the activity finishes early once both factors are within 0.05 of 1, without
            // waiting for the tail of the springs. The flag stops the end listener from finishing
            // it again.
            if (!isEnter && !finished.element) {
                val isCloseScaleX = abs(1f - scaleX) <= 0.05f
                val isCloseScaleY = abs(1f - scaleY) <= 0.05f
                if (isCloseScaleX && isCloseScaleY) {
                    finished.element = true
                    owner.activity.finish()
                }
            }
        }
    }
}
