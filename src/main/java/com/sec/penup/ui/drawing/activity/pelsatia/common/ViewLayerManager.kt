/*
 * Stacks floating panels by setting View.z. handleTargets maps each touch handle to its panel.
 * onTouchSelect puts the chosen panel at topZ, sets every other panel to 1, and recolours each
 * handle by whether its panel is now on top. Child views and recorded elevated views sit above
 * topZ, and recorded ones drop to 1 at the next layer change. getInstance keeps one manager per
 * context in a weak registry.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.picker.widget.IndexedTouchListener
import com.sec.penup.R
import compat.ColorResolver
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ViewLayerManager {

    /**
     * Several handles may map to one panel. Binding the same handle again replaces its panel.
     */
    val handleTargets = HashMap<View, View>() // Handle -> Target
    var topZ = 0
    val elevatedViews: ArrayList<View> = ArrayList()

    fun bindHandle(
        targetView: View,
        touchView: View,
    ) {
        handleTargets[touchView] = targetView
        touchView.setOnTouchListener(IndexedTouchListener(targetView, 12))
    }

    fun onTouchSelect(
        thisTouchView: View,
        bringToTop: Boolean,
        event: MotionEvent?,
    ) {

        // Only panels registered through bindHandle can be selected.
        if (handleTargets.containsValue(thisTouchView).not()) return
        // Nothing changes when the panel is already on top and no elevated views are waiting to
        // drop.
        if (isTopmost(thisTouchView) && elevatedViews.isEmpty()) return

        var isShouldDoAction = true

        // With bringToTop, a touch on a visible handle of the current top panel blocks any change.
        // Otherwise the change happens only if the touch is on one of this panel's visible
        // handles. A null event counts as inside every handle, so the change is blocked whenever
        // the top panel has a visible handle.
        if (bringToTop) {
            val isTouchOnHigherViews = AtomicBoolean(false)
            handleTargets.forEach { (touchView, targetView) ->

                if (
                    isTopmost(targetView) &&
                    touchView.isVisible &&
                    isTouchInside(touchView, event)
                ) {
                    isTouchOnHigherViews.set(true)
                }
            }

            isShouldDoAction = false
            if (isTouchOnHigherViews.get().not()) {
                val isTouchOnThisView = AtomicBoolean(false)
                handleTargets.forEach { (touchView, targetView) ->
                    if (
                        thisTouchView == targetView &&
                        touchView.isVisible &&
                        isTouchInside(touchView, event)
                    ) {
                        isTouchOnThisView.set(true)
                    }
                }
                isShouldDoAction = isTouchOnThisView.get()
            }
        }

        if (isShouldDoAction) {
            handleTargets.forEach { (_, targetView) ->
                if (thisTouchView == targetView) {
                    // z is set before the colour update, so isTopmost in updateHandleColor already
                    // sees the new order.
                    targetView.z = topZ.toFloat()
                } else {
                    targetView.z = 1f
                }
                updateHandleColor(targetView)
            }
            // Drop temporarily elevated views back to the base layer
            elevatedViews.forEach { it.z = 1f }
            elevatedViews.clear()
        }
    }

    /**
     * A child of a floating panel (its buttons, marker and resize handles) is lifted as
     * elevateView does, so it draws above the panel's other content; it is not dropped back.
     */
    fun registerChildView(childView: View) {
        elevateView(childView, false)
    }

    fun elevateView(
        targetView: View,
        permanent: Boolean,
    ) {
        // With topZ 5 the view gets 16. Only permanent views are recorded, and those drop back to
        // 1 on the next layer change. Others keep their z.
        targetView.z = topZ + 10.0f + 1
        if (elevatedViews.contains(targetView).not() && permanent) {
            elevatedViews.add(targetView)
        }
    }

    fun updateHandleColor(thisTouchView: View) {
        // Nothing happens when the view has no handle_image, or when that view is not an
        // ImageView.
        val handleImage = thisTouchView.findViewById<View>(R.id.handle_image)

        if (handleImage is ImageView) {
            val isTopmost = isTopmost(thisTouchView)
            val colorInt = ColorResolver.getColor(
                thisTouchView.context,
                when {
                    isTopmost -> R.color.pro_drawing_panel_handle_selected_color
                    else -> R.color.pro_drawing_panel_handle_normal_color
                },
            )
            handleImage.setColorFilter(colorInt)
        }
    }

    /**
     * This is an exact float comparison, so only a z set from topZ counts as topmost.
     */
    fun isTopmost(thisTouchView: View) = thisTouchView.z == topZ.toFloat()

    companion object {

        @JvmField
        val registry = WeakHashMap<Any, Any>()

        /** One manager per context (activity); created on first use. */
        @JvmStatic
        fun getInstance(context: Any): ViewLayerManager {
            // The lock ensures that concurrent first calls share one manager per context.
            synchronized(registry) {
                return registry.getOrPut(context) { ViewLayerManager() } as ViewLayerManager
            }
        }

        @JvmStatic
        fun isTouchInside(view: View, event: MotionEvent?): Boolean {
            // With no event there is nothing to test, so the touch counts as inside.
            if (event == null) return true
            val rect = Rect()

            view.getGlobalVisibleRect(rect)
            val g = IntArray(2)
            val l = IntArray(2)
            view.getLocationOnScreen(g)
            view.getLocationInWindow(l)
            // The visible rect is in window coordinates, while rawX and rawY are screen
            // coordinates, so the offset between the two is added. With the window at screen y
            // 100, a top of 50 becomes 150.
            rect.left += (g[0] - l[0])
            rect.right += (g[0] - l[0])
            rect.top += (g[1] - l[1])
            rect.bottom += (g[1] - l[1])

            val touchX = event.rawX.toInt()
            val touchY = event.rawY.toInt()
            return rect.contains(touchX, touchY)
        }
    }
}
