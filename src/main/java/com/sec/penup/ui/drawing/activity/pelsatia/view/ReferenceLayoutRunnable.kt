/*
 * Reapplies the stored position to both the panel and its resize frame through the clamping
 * setter, so the two stay aligned.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

class ReferenceLayoutRunnable(
    private val reference: DrawingReference,
    private val oldX: Float,
    private val oldY: Float,
) : Runnable {

    override fun run() {
        reference.setClampedPosition(reference.mBinding.panelLayout, oldX, oldY)
        reference.setClampedPosition(reference.mBinding.resizeLayout, oldX, oldY)
    }
}
