/*
 * When the memory check answers, opens the action dialog for layerIndex and passes it the facade's
 * current layer count.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import kotlin.jvm.internal.Lambda

/** Shows the action dialog for the given layer. */
internal class LayerActionDialogAction(
    val presenter: ProDrawingLayerPresenterImpl,
    val layerIndex: Int
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isEnoughMemory: Boolean) {
        val layerListView = presenter.view
        val index = layerIndex
        // showLayerActions takes a not-enough-memory flag, so the check's result is inverted here.
        val notEnoughMemory = !isEnoughMemory
        val layerCount = presenter.model.facade.layerCount
        (layerListView as LayerListLayout).showLayerActions(index, layerCount, notEnoughMemory)
    }
}
