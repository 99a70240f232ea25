/*
 * Lets a panel float over the screen. attachFloatingView hooks a drag handle to a mode 0
 * FloatingTouchListener, which moves floatingView through moveFloatingView and records its place
 * as floatingXRatio and floatingYRatio. On a configuration change the screen is remeasured, and a
 * posted FloatingViewUpdater puts the view back at the same ratios. Layout passes refresh the
 * gesture exclusion area around the handle. screenWidth and screenHeight are shared by the clamps,
 * the listener and the updater.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

open class FloatingFocusableFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : AnimatedPanelFrameLayout(context, attrs) {
    var screenWidth = 0
    var screenHeight = 0
    var prevScreenWidth = 0
    var prevScreenHeight = 0

    /**
     * Set only by attachFloatingView. onConfigurationChanged and the touch listener both read it,
     * so it must be attached before either runs, or the lateinit access throws.
     */
    lateinit var floatingView: View
    @JvmField var moved: Boolean = false
    private var touchTarget: View? = null
    private val touchListener: FloatingTouchListener = FloatingTouchListener(this, 0)

    /**
     * -1 in either ratio means no position has been recorded yet, and FloatingViewUpdater then
     * leaves the view where it is.
     */
    var floatingXRatio: Float = -1f
    var floatingYRatio: Float = -1f

    open val needAutoMoveAnimation: Boolean = true

    init {
        val background =
            FrameLayout(context).apply {
                val themedContext = this.context
                setBackground(themedContext.getDrawable(R.color.transparent))
                isClickable = false
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }

        addView(
            background,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ),
        )

        updateScreenSize()
    }

    /**
     * Lets the view hang at most half its width off either side: with width 200 and screenWidth
     * 1080, x stays in -100..980, so -150 becomes -100.
     */
    fun clampX(
        view: View,
        x: Float,
    ): Float {
        var newX = x
        if (newX < -view.width / 2f) {
            newX = -view.width / 2f
        }
        if (newX > screenWidth - view.width / 2f) {
            newX = screenWidth - view.width / 2f
        }
        return newX
    }

    // [Start] Touch Action for Floating Panels
    fun updateScreenSize() {
        screenWidth = UiUtils.getScreenWidth(context)
        // Outside multi-window the navigation bar height is taken off, so a 2400 screen with a 130
        // bar gives 2270.
        screenHeight = UiUtils.getScreenHeight(context) - (if (UiUtils.isMultiWindowEnabled()) 0 else UiUtils.getNavigationBarHeight(context))
    }

    fun attachFloatingView(
        view: View,
        target: View,
    ) {
        floatingView = view
        target.setOnTouchListener(touchListener)
        touchTarget = target
    }

    fun updateGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val target = touchTarget
            target?.post(FloatingViewUpdater(target, this))
        }
    }

    fun moveFloatingView(
        x: Float,
        y: Float,
        view: View?,
    ) {
        view?.run {
            setX(clampX(view, x))
            var newY = y
            // The top edge never goes above 0, while up to half the view's height may pass the
            // bottom: height 400 on screenHeight 2000 caps y at 1800.
            if (newY < 0f) {
                newY = 0f
            }
            if (newY > screenHeight - view.height / 2f) {
                newY = screenHeight - view.height / 2f
            }
            setY(newY)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        prevScreenWidth = screenWidth
        prevScreenHeight = screenHeight

        updateScreenSize()
        // Posted rather than run now, so the reposition happens after this callback returns. The
        // updater remeasures the screen again before applying the ratios.
        Handler().post(FloatingViewUpdater(this, floatingView))
    }

    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Gesture exclusion is refreshed only while ViewLayerManager reports this layout as
        // topmost.
        if (!ViewLayerManager.getInstance(context).isTopmost(this)) {
            return
        }
        updateGestureExclusion()
    }

    final override fun onVisibilityChanged(
        changedView: View,
        visibility: Int,
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // Becoming visible is reported like a touch, but with false and no event.
        if (visibility == View.VISIBLE) {
            ViewLayerManager.getInstance(context).onTouchSelect(this, false, null)
        }
    }
}
// [End] Touch Action for Floating Panels
