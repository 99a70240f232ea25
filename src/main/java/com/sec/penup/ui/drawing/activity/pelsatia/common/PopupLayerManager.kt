package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.sec.penup.R
import compat.ColorResolver
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The target at topZ is in front, and every other registered target sits at z 0.
 */
class PopupLayerManager {
    @JvmField
    var topZ = 0
    @JvmField
    val viewMap = HashMap<View, View>()
    @JvmField
    val pendingViews = ArrayList<View>()

    companion object {
        @JvmField
        val instances = WeakHashMap<Any, PopupLayerManager>()

        // One manager per context (screen): lookup and insert run under the lock on instances, so
        // callers for the same context get the same manager.
        @JvmStatic
        fun getInstance(context: Context): PopupLayerManager = synchronized(instances) {
            instances.getOrPut(context) { PopupLayerManager() }
        }

        // Checks whether the event's raw (screen) position lies within the view's visible area,
        // shifting the window-relative visible rect into screen coordinates first.
        @JvmStatic
        fun isTouchInside(view: View, event: MotionEvent?): Boolean {
            if (event == null) {
                // Without an event, the touch counts as inside.
                return true
            }
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val screenLocation = IntArray(2)
            val windowLocation = IntArray(2)
            view.getLocationOnScreen(screenLocation)
            view.getLocationInWindow(windowLocation)
            val offsetX = screenLocation[0] - windowLocation[0]
            rect.left += offsetX
            rect.right += offsetX
            val offsetY = screenLocation[1] - windowLocation[1]
            rect.top += offsetY
            rect.bottom += offsetY
            return rect.contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }

    fun registerView(targetView: View, touchView: View) {
        // Registering the same touch view again replaces both its target and its touch listener.
        viewMap[touchView] = targetView

        touchView.setOnTouchListener(TouchOutsideListener(targetView))
    }

    fun dispatchTouch(targetView: View, explicitInside: Boolean, event: MotionEvent?) {
        // Unregistered targets are ignored. A target already on top is left alone unless pending
        // views are waiting.
        if (!viewMap.containsValue(targetView)) return
        val isTopView = (targetView.z == topZ.toFloat())
        if (isTopView && pendingViews.isEmpty()) return

        if (explicitInside) {
            // A touch landing on a view that is already on top keeps the current order.
            val outsideAtomic = AtomicBoolean(false)
            viewMap.forEach { (touchView, mappedTarget) ->
                if (mappedTarget.z == topZ.toFloat() && touchView.visibility == View.VISIBLE) {
                    if (isTouchInside(touchView, event)) outsideAtomic.set(true)
                }
            }
            if (outsideAtomic.get()) return

            // Otherwise the target is raised only if the touch falls on one of its own visible
            // touch views.
            val insideAtomic = AtomicBoolean(false)
            viewMap.forEach { (touchView, mappedTarget) ->
                if (targetView == mappedTarget && touchView.visibility == View.VISIBLE) {
                    if (isTouchInside(touchView, event)) insideAtomic.set(true)
                }
            }
            if (!insideAtomic.get()) return
        }

        // Exactly one target gets topZ. If topZ is 0, every view counts as top.
        viewMap.forEach { (_, view) ->
            if (targetView == view) view.z = topZ.toFloat()
            else view.z = 0f

            // The move button's tint marks which popup is in front.
            val targetImageView = view.findViewById<View>(R.id.move_button)
            if (targetImageView is ImageView) {
                val isTop = (view.z == topZ.toFloat())
                val color = ColorResolver.getColor(view.context, if (isTop) R.color.colorPenupFloatingViewBackgroundPressed else R.color.colorPenupFloatingViewBackground)
                targetImageView.setColorFilter(color)
            }
        }
        // Pending views are dropped after reordering (nothing fills the list; their action, a
        // view consumer of kind 13, stands nowhere).
        pendingViews.clear()
    }

}
