/*
 * Holds a target object and a numeric kind. When run, it casts the target to the class that kind
 * expects and performs one short UI step on it, such as refreshing backgrounds, resetting a
 * toolbar scroll or hiding a banner. A kind paired with the wrong target type throws
 * ClassCastException at run time rather than at construction. Any kind without its own branch,
 * including 4, 5 and values above 9, falls through to scrollToEnd.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewActions
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView
import app.view.ViewUtils

// Runs one of several deferred UI actions on the target, chosen by type
class DispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> bufferView()
            1 -> showComposeView()
            2 -> showPalmRejectionTutorialIfNeeded()
            3 -> hideDrawingButton()
            // Kinds 4 (the first colour chip's delayed androidx.core.view.p0_2 action) and 5 (a
            // view list in androidx.compose.runtime.r0_2) name types that stand nowhere, and
            // nothing posts them.
            6 -> show()
            7 -> hideToleranceSeekBanner()
            8 -> resetToolbarScroll()
            9 -> deferredRefresh()
            else -> scrollToEnd()
        }
    }

    private fun deferredRefresh() {
        val controller = target as ProDraviRenController
        controller.updateBackgrounds()
    }

    private fun resetToolbarScroll() {
        val activity = target as SpenProDrawingActivity
        // Each ?. step stops quietly when its link is null, so the scroll is skipped instead of
        // throwing.
        activity.viewManager?.toolbarController?.toolbarBinding?.toolScrollView?.scrollTo(0, 0)
    }

    private fun hideToleranceSeekBanner() {
        val selectionMenu = target as SelectionMenu
        val seekBanner = selectionMenu.toleranceSeekBarLayout
        // GONE also drops the banner from layout, so the space it took is released.
        seekBanner.visibility = View.GONE
    }

    private fun show() {
        val container = target as FrameLayout
        // Posted by ProTransformController.announceZoomState on API 30+: clears the zoom state it set.
        container.stateDescription = null
    }

    private fun scrollToEnd() {
        val scrollView = target as PenupHorizontalScrollView
        // In right-to-left locales the end of the row lies on the left, so FOCUS_LEFT reaches it;
        // otherwise FOCUS_RIGHT does.
        scrollView.fullScroll(if (ViewUtils.isRtlLocale()) View.FOCUS_LEFT else View.FOCUS_RIGHT)
    }

    private fun hideDrawingButton() {
        val ref = target as DrawingReference
        ref.hideButtons()
    }

    private fun showPalmRejectionTutorialIfNeeded() {
        val controller = target as DrawingPopupController
        controller.showPalmRejectionIfNeeded()
    }

    private fun showComposeView() {
        val popup = target as DrawingGuidePopup
        val composeView = popup.composeView
        PelsaTiaUtils.showLayout(composeView, composeView, false)
    }

    private fun bufferView() {
        val controller = target as BrushViewDelegate
        // The pivot is updated before the container is shown, so the view appears with its pivot
        // already set.
        controller.updatePivot()
        val binding = controller.binding
        PelsaTiaUtils.showLayout(binding.brushViewContainer, binding.brushView, false)
    }
}
