/*
 * Turns off front-buffer rendering on the brush layer's painting view while the drawing reference
 * view is visible, and turns it on only when the reference is hidden and DrawingUtils reports pen
 * support.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import contract.ViewStateListener
import pen.DrawingUtils

class FrontBufferController(
    private val activity: Activity,
    private val presenter: DrawingPresenter?,
    private val drawingView: DrawingReference,
) : ViewStateListener {
    fun updateFrontBuffer() {
                val referenceShown = drawingView.visibility == View.VISIBLE
                // Nothing changes when the presenter is null, or when the brush model has no layer
                // or that layer has no painting view.
                presenter?.let {
                    // For example, a visible reference gives false even on a pen-supporting
                    // device.
                    val enabled = !referenceShown && DrawingUtils.isPenSupported(activity)
                    (it as DrawingPresenter).brushModel.layer
                        ?.paintingView
                        ?.setFrontBufferRenderingEnabled(enabled)
                }
            }
}
