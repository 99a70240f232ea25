/*
 * A FrameLayout holding one SpenSettingQTLayout that the user can drag around its parent.
 * onInterceptTouchEvent records the press point on down and takes over the gesture only when the
 * current handler's hitTest accepts the press and the finger then moves past the touch slop. After
 * that, onTouchEvent moves the layout by raw deltas through moveByTouch. On release the position
 * is clamped to the screen width and parent height, and springs pull it back if it was outside.
 * The start position comes from QuickToolsPositionListener once layout runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import kotlin.math.abs

class DraggableQuickToolsLayout(
    activity: SpenProDrawingActivity,
    parentView: RelativeLayout,
    initialXRatio: Float,
    initialYRatio: Float,
) : FrameLayout(activity) {

    /**
     * Must be a QuickToolsViewState when set, because onInterceptTouchEvent casts it; when null,
     * any press may start a drag.
     */
    var viewManager: QuickToolsActionCallback? = null

    /**
     * Set once the finger passes the slop; on release it decides between clamping the position and
     * a click.
     */
    private var isMoved = false
    /**
     * Last raw screen coordinates seen, so each move adds only the change since the previous
     * event.
     */
    private var previousX = 0f
    private var previousY = 0f
    @JvmField val quickToolsParentView: View = parentView
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    val quickToolsView: SpenSettingQTLayout = SpenSettingQTLayout(context)
    /**
     * Cleared when a press misses the current handler, so that whole gesture stays with the
     * children; reset on down and up.
     */
    private var isInterceptEnabled = true

    init {
        quickToolsView.visibility = View.GONE
        addView(
            quickToolsView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // The initial ratios can only be applied once the layout has a size and a parent.
        viewTreeObserver?.addOnGlobalLayoutListener(
            QuickToolsPositionListener(this, initialXRatio, initialYRatio)
        )
    }

    private fun moveByTouch(rawX: Float, rawY: Float) {
        // Raw coordinates are used because the view's own coordinates shift as it moves; e.g. x
        // 100, previous raw 300, new raw 320 gives x 120.
        x = (rawX - previousX + x)
        y = (rawY - previousY + y)
        previousX = rawX
        previousY = rawY
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Clears any disallow flag a child set, so every event still passes through
        // onInterceptTouchEvent.
        requestDisallowInterceptTouchEvent(false)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isInterceptEnabled = true

                viewManager?.let {
                    val manager = it as QuickToolsViewState
                    val handler = manager.viewMap[manager.currentType] as QuickToolsHandler?
                    if (handler?.hitTest(ev.rawX, ev.rawY) != true) {
                        isInterceptEnabled = false
                        return false
                    }
                }

                isMoved = false
                previousX = ev.rawX
                previousY = ev.rawY

                // The press still reaches the children, so taps on the tools keep working until a
                // drag starts.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(ev.rawX - previousX)
                val deltaY = abs(ev.rawY - previousY)

                // With a slop of 8, a 10 px move on either axis takes the gesture from the
                // children.
                if (isInterceptEnabled && (deltaX > touchSlop || deltaY > touchSlop)) {
                    isMoved = true
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                isInterceptEnabled = true
            }
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (isMoved) {
                    moveByTouch(event.rawX, event.rawY)

                    // The upper bound is kept at least 0, so a layout wider than the screen is
                    // pinned at 0 instead of making coerceIn throw.
                    val clampedX = x.coerceIn(
                        0f,
                        (UiUtils.getScreenWidth(context) - width).coerceAtLeast(0).toFloat()
                    )
                    val clampedY = y.coerceIn(
                        0f,
                        (quickToolsParentView.height - height).coerceAtLeast(0).toFloat()
                    )

                    // Springs run only when the drop point lay outside; a damping ratio below 1
                    // gives a slight overshoot before settling.
                    if (clampedX != x || clampedY != y) {
                        SpringAnimation(this, DynamicAnimation.X, clampedX).apply {
                            spring.setStiffness(125f)
                            spring.setDampingRatio(0.65f)
                            // Writes the exact clamped value once the spring ends, even if it was
                            // canceled.
                            addEndListener(AnimationEndAction(this@DraggableQuickToolsLayout, clampedX, 1))
                            start()
                        }

                        SpringAnimation(this, DynamicAnimation.Y, clampedY).apply {
                            spring.setStiffness(125f)
                            spring.setDampingRatio(0.65f)
                            addEndListener(AnimationEndAction(this@DraggableQuickToolsLayout, clampedY, 0))
                            start()
                        }
                    }

                    isMoved = false
                } else {
                    // A release without a drag counts as a click on this layout.
                    super.performClick()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isMoved) {
                    moveByTouch(event.rawX, event.rawY)
                }
            }

            // A canceled drag keeps its last position, with no clamping or spring.
            MotionEvent.ACTION_CANCEL -> {
                if (isMoved) {
                    moveByTouch(event.rawX, event.rawY)
                    isMoved = false
                }
            }
        }

        return false
    }

    /**
     * Reports the click as handled whatever listeners did.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
