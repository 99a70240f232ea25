/*
 * Keeps the reference panel's visibility in step with the drawing surface's front-buffer
 * rendering. It also detaches the reference's listeners when the view lifecycle ends.
 * showReference reveals the panel and its controls, then calls updateFrontBufferRendering, which
 * reads the reference's current visibility.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class ReferenceVisibilityController(
    private val activity: SpenProDrawingActivity,
    private val presenter: DrawingPresenter?,
    private val reference: DrawingReference
) : ViewLifecycleListener {
    /**
     * The finishing flag is ignored; the listeners are detached on every destroy.
     */
    override fun onDestroy(isFinishing: Boolean) {
        reference.apply {
            binding.imageView.listener = null
            AccessibilityUtils.removeAccessibilityStateChangeListener(context, windowListener)
        }
    }

    fun updateFrontBufferRendering() {
        // Front-buffer rendering is enabled only when the reference is not visible and
        // DrawingUtils reports a legacy device, so a visible reference always disables it. Nothing
        // happens when the presenter or the surface view is null.
        val visibility = reference.visibility == View.VISIBLE
        presenter?.let {
            (it as ProDrawingPresenterImpl).presenterContext.model.facade.surfaceView?.let {
                it.setFrontBufferRenderingEnabled(!visibility && DrawingUtils.isLegacyDevice(activity))
            }
        }
    }

    fun showReference(animating: Boolean) {
        reference.apply {
            // A reference that is already visible is left alone, so repeated calls do not restart
            // the animation or reshow the buttons.
            if (visibility != View.VISIBLE) {
                setVisibilityAnimated(true, animating)
                // With touch exploration on, the accessibility buttons and handle are shown
                // without the auto-hide of the normal buttons.
                if (AccessibilityUtils.isTouchExplorationEnabled) {
                    binding.leftButtonLayout.visibility = View.VISIBLE
                    binding.rightButtonLayout.visibility = View.VISIBLE
                    binding.handle.visibility = View.VISIBLE
                } else {
                    showButtons()
                }
                updateFrontBufferRendering()
            }
        }
    }
}
