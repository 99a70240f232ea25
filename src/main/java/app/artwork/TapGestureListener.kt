/*
 * Handles double-tap, fling and long-press for several owners, with each gesture switching on kind
 * and casting target to the type that kind expects. Kind 0 resets or doubles the zoom of a
 * ZoomPanTouchListener, kinds 2 and 3 hide the keyboard for search fragments, and kind 5 collapses
 * a social panel. Kinds 1 and 4 run drawing actions on long press, gated by setting preferences
 * and the handler's enabled state. Unmatched kinds fall through to the default listener.
 */
package app.artwork

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import app.comment.list.CommentTouchListener
import app.drawing.anim.TouchHandler
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.artwork.social.BaseSocialFragment
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.view.GestureHandler
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingViewManager
import com.sec.penup.ui.search.initial.SearchInitialFragment
import com.sec.penup.ui.search.result.SearchTabsFragment

/**
 * Gesture listener shared by several owners; [kind] tells which owner [target] is
 * and which gestures are handled for it.
 */
class TapGestureListener(val target: Any, val kind: Int) :
    GestureDetector.SimpleOnGestureListener() {

    companion object {
        /**
         * Used only by the log lines of kind 1.
         */
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.view.a2"
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val listener = target as ZoomPanTouchListener
                val ctrl = listener.transform
                // When zoomed in, a double tap resets zoom to 1 and pan to the origin, and
                // applyBounds then clamps the view.
                if (ctrl.mZoom > 1.0f) {
                    ctrl.mZoom = 1.0f
                    ctrl.mPan = PointF(0.0f, 0.0f)
                    ctrl.applyBounds()
                } else if (listener.touchState == 0) {
                    // Zooms by 2 around the tap point.
                    ctrl.zoomAt(2.0, PointF(e.x, e.y))
                }
                // Kind 0 reports the double tap as handled whether or not anything changed.
                return true
            }
        }
        return super.onDoubleTap(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (kind) {
            2 -> {
                val fragment = target as SearchInitialFragment
                CommonUtils.hideKeyboard(fragment.context, fragment.activity?.currentFocus)
                // The keyboard is hidden on a fling in any direction, and false leaves the fling
                // unconsumed.
                return false
            }
            3 -> {
                val fragment = target as SearchTabsFragment
                CommonUtils.hideKeyboard(fragment.context, fragment.activity?.currentFocus)
                return false
            }
            // Kind 5, the comment list of a social panel (CommentTouchListener): a downward fling
            // while the list is at its top collapses the sliding panel, as DragTouchListener 0/1
            // does for the artwork social list.
            5 -> {
                // If the adapter's fragment is not a BaseSocialFragment, the cast yields null and
                // nothing happens.
                val fragment = (target as CommentTouchListener).adapter.fragment as? BaseSocialFragment<*>
                // Positive velocityY is a downward finger motion in screen coordinates.
                if (velocityY > 0 && fragment != null && fragment.isAtTop()) {
                    fragment.slidingLayout.collapse()
                }
                return false
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> {
                val handler = target as GestureHandler
                val presenter = handler.presenter as ProDrawingPresenterImpl
                val selModel = presenter.presenterContext.model
                // An active selection takes priority: the long press shows the clear-selection
                // layout at the press point and skips every gesture action.
                if (selModel.hasSelection()) {
                    val ctx = presenter.presenterContext
                    ctx.dialogView?.showClearSelectionLayout(e.x, e.y, true)
                } else if (PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false)) {
                    // The action needs key_gesture on, key_setting_tap_and_hold on (true by
                    // default) and an enabled handler.
                    val gestureEnabled = PreferenceRegistry.settingPreferences.getBoolean("key_setting_tap_and_hold", true) &&
                        handler.enabled &&
                        PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false)
                    if (gestureEnabled) {
                        // moved is set before acting and stays true for mode 1 and for modes with
                        // no action; it is cleared only when the eyedropper is already selected.
                        handler.moved = true
                        // Mode 0 starts the eyedropper and mode 1 toggles tool visibility; any
                        // other value does nothing.
                        val mode = PreferenceRegistry.settingPreferences.prefs
                            .getInt("key_value_tap_and_hold", 0)
                        if (mode == 0) {
                            val ctx = presenter.presenterContext
                            if (!ctx.model.isEyedropperSelected()) {
                                presenter.startEyedropper(true)
                            } else {
                                handler.moved = false
                            }
                            // This line is logged even when the eyedropper was already selected
                            // and nothing started.
                            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Gesture handle onLongPress action show eyedropper")
                        } else if (mode == 1) {
                            (presenter.presenterContext.activity.viewManager as ProDrawingViewManager).toggleToolsVisibility()
                            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Gesture handle onLongPress action show or hide tool")
                        }
                    }
                }
                // Returns without calling the default listener.
                return
            }
            // Kind 4 acts only when tap-and-hold is on (scrolling holds key_setting_tap_and_hold) on an
            // enabled handler. It marks the gesture consumed before choosing an action by the active tool.
            4 -> {
                val touchHandler = target as TouchHandler
                val activity = touchHandler.host.target as SpenBasicPaintingBaseLayoutInitializeActivity
                if (touchHandler.scrolling && touchHandler.enabled) {
                    touchHandler.consumed = true
                    // consumed is set even when the active tool matches neither branch.
                    when (touchHandler.activeTool) {
                        0 -> {
                            val settingsView = activity.penSettingView
                            if (settingsView != null && !settingsView.isPopupShowing()) {
                                // Opens the pen settings popup only if it is not already showing.
                                settingsView.showPopup(5)
                            }
                        }
                        1 -> {
                            activity.showToolButton?.performClick()
                        }
                    }
                }
                return
            }
        }
        // Kinds without a long-press action use the default handling.
        return super.onLongPress(e)
    }
}
