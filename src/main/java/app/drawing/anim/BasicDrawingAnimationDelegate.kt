/*
 * Runs the view animations of a drawing canvas screen: fading a view out, sliding a sub menu in or
 * out, crossfading two toolbar icons, and converting a view's visible rect to screen coordinates.
 * The instance methods share a set of per-type boolean flags written through setAnimating.
 * FadeOutListener sets a flag to true when a fade starts, and the sub menu hide path clears its
 * flag when the slide ends. The companion functions need no instance and act only on the views
 * passed to them.
 */
package app.drawing.anim

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.IndexedAnimatorUpdateListener
import androidx.core.util.IndexedImageAnimatorListener
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import com.sec.penup.R
import com.sec.penup.databinding.DrawingCanvasLayoutBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.basicpainting.view.BasicDrawingAnimationDelegate.AnimationType

class BasicDrawingAnimationDelegate(
    @JvmField val binding: DrawingCanvasLayoutBinding,
    val rootLayout: RelativeLayout,
    val canvasLayout: FrameLayout,
    val toolLayout: LinearLayout
    ) {

    var subMenuCollapseExpanded = false
    var subMenuShown = false
    var zoomed = false
    var toolShown = false
    var smartColoringShown = false

    /**
     * Handler() binds to the calling thread's Looper, so the delegate has to be built on a thread
     * that has one, usually the main thread.
     */
    val hideHandler = Handler()
    val hideAction = AnimationRunnable(this, 3)
    val showHandler = Handler()
    val showAction = AnimationRunnable(this, 4)
    val firstRect = Rect()
    val secondRect = Rect()
    val thirdRect = Rect()
    val fourthRect = Rect()

    /**
     * Stores animating in the flag that matches the type, and ignores every other type. Callers
     * use it to record which animations are running.
     */
    fun setAnimating(type: AnimationType, animating: Boolean) {
        when (type) {
            AnimationType.DRAWING_SUB_MENU_COLLAPSE_EXPAND -> subMenuCollapseExpanded =
                animating

            AnimationType.DRAWING_SUB_MENU -> subMenuShown = animating
            AnimationType.ZOOM -> zoomed = animating
            AnimationType.SHOW_TOOL -> toolShown = animating
            AnimationType.SMART_COLORING -> smartColoringShown =
                animating

            else -> {}
        }
    }

    /**
     * Alpha is forced to 1 first, so every fade covers the full 1 to 0 range over 500 ms, even
     * after an earlier fade was cancelled midway. The view property animation starts by itself on
     * the next frame, so no start call is needed.
     */
    fun fadeOutView(view: View, animationType: AnimationType) {
        view.alpha = 1f
        view.animate().alpha(0f).setDuration(500L).setInterpolator(SineInOut90())
            .setListener(FadeOutListener(this, animationType, view))
    }


    fun toggleSubMenu(visibility: Int, drawingSubMenuLayout: View) {
        // Any value but View.VISIBLE takes the hiding path.
        if (visibility == View.VISIBLE) {
            DrawingUtils.animateSlide(
                drawingSubMenuLayout,
                0,
                0
            ).withStartAction(AnimationRunnable(this, 0))
                .withEndAction(AnimationRunnable(this, 1))
        } else {
            // y is read before the slide moves the view, so the end action can restore it and the
            // next show starts from the same place.
            val y = drawingSubMenuLayout.y
            DrawingUtils.animateSlide(drawingSubMenuLayout, 0, 4).withStartAction(
                AnimationRunnable(this, 2)
            )
                .withEndAction {
                    // The hidden layout goes back to its starting position, out of sight.
                    drawingSubMenuLayout.visibility = View.GONE
                    drawingSubMenuLayout.y = y
                    // The flag is cleared only after the view is gone and back at y, so anything
                    // that checks it never sees a half-finished hide.
                    setAnimating(AnimationType.DRAWING_SUB_MENU_COLLAPSE_EXPAND, false)
                }
        }
    }

    companion object {
        /**
         * getCanonicalName can return null for local or anonymous classes, and the elvis fallback
         * keeps TAG non-null.
         */
        val TAG: String =
            BasicDrawingAnimationDelegate::class.java.getCanonicalName()
                ?: "BasicDrawingAnimationDelegate"

        /**
         * fromView fades from 1 to 0 over 300 ms while toView fades from 0 to 1 over 400 ms. Both
         * start together, so the fade-in ends 100 ms after the fade-out. hide picks which toolbar
         * drawable is used.
         */
        fun crossfadeToolIcons(fromView: ImageView, toView: ImageView, hide: Boolean) {
            val valueAnimator = createAlphaAnimator(fromView, 1.0f, 0.0f, 300L)
            val valueAnimator2 = createAlphaAnimator(toView, 0.0f, 1.0f, 400L)
            val i2 =
                if (hide) R.drawable.drawing_toolbar_hide_tool else R.drawable.drawing_toolbar_show_tool
            // ImageSwapListener receives the views in the opposite order: its fromView is toView
            // here and its toView is this fromView. On start, the fading-out icon takes toView's
            // color filter and comes to the front. On end, toView returns to the front and the
            // faded-out icon gets the new drawable.
            valueAnimator.addListener(ImageSwapListener(toView, fromView, i2))
            valueAnimator.start()
            valueAnimator2.addListener(IndexedImageAnimatorListener(toView, i2, 2))
            valueAnimator2.start()
        }

        /**
         * Returns an animator that has not been started, so callers add their listeners and then
         * start it. The interpolator is a cubic Bezier with control points (0.22, 0.25) and (0,
         * 1), which eases into the end value. view may be null and is passed on unchanged.
         */
        fun createAlphaAnimator(
            view: ImageView?,
            from: Float,
            to: Float,
            duration: Long
        ): ValueAnimator {
            val ofFloat = ValueAnimator.ofFloat(from, to)
            ofFloat.interpolator = PathInterpolator(0.22f, 0.25f, 0f, 1f)
            ofFloat.duration = duration
            ofFloat.addUpdateListener(IndexedAnimatorUpdateListener(view, 7))
            return ofFloat
        }

        // Shifts the visible rect by the offset between screen and window coordinates.
        fun computeRectOnScreen(rect: Rect?, view: View?) {
            // If either argument is null, rect is left untouched.
            if (view == null || rect == null) {
                return
            }
            view.getGlobalVisibleRect(rect)
            val iArr = IntArray(2)
            val iArr2 = IntArray(2)
            view.getLocationOnScreen(iArr)
            view.getLocationInWindow(iArr2)
            // Example: a view at screen y 300 and window y 200 adds 100 to top and bottom. If its
            // x is the same in both systems, left and right stay the same.
            rect.left += iArr[0] - iArr2[0]
            rect.right += iArr[0] - iArr2[0]
            rect.top += iArr[1] - iArr2[1]
            rect.bottom += iArr[1] - iArr2[1]
        }
    }
}
