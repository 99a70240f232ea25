/*
 * Runs when the layer-limit check answers. Over the limit, it shows a message in the layer list.
 * Otherwise it flips the model's current layer on the surface view, horizontally or vertically
 * depending on isHorizontal.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import kotlin.jvm.internal.Lambda

/** Flips the current layer unless the layer limit is exceeded. */
internal class FlipLayerAction(
    val presenter: ProDrawingLayerPresenterImpl,
    val isHorizontal: Boolean
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isLimitExceeded: Boolean) {
        if (isLimitExceeded) {
            (presenter.view as LayerListLayout).showMessage(R.string.layer_flip_limit_exceeded)
        } else {
            val model = presenter.model
            val currentLayerIndex = model.currentLayerIndex()
            val horizontal = isHorizontal
            val spenSurfaceView = model.facade.spenSurfaceView
            // With no surface view the flip is skipped silently, with no message.
            if (spenSurfaceView != null) {
                spenSurfaceView.flipLayer(currentLayerIndex, horizontal)
            }
        }
    }
}
