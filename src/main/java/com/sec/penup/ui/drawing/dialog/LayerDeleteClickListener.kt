/*
 * Handles a button of the layer delete confirmation. An actionId of 0 only dismisses the dialog.
 * Any other id removes the current layer, commits history, posts LayerListTask with code 2 to the
 * UI thread, and selects a neighbouring index.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import app.analytics.AnalyticsTracker
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListTask

class LayerDeleteClickListener(
    val dialogFragment: LayerActionDialogFragment,
    val actionId: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        if (actionId == 0) {
            dialogFragment.dismissDialog()
            return
        }
        // Without an effect controller nothing happens, not even the analytics event, but a null
        // contentLambda still sends it.
        val effectController = dialogFragment.effectController ?: return
        val contentLambda = effectController.host.contentLambda
        if (contentLambda != null) {
            val layerListLayout = contentLambda.a
            val model = contentLambda.b as PelsaTiaModel
            try {
                val currentLayerId = model.getCurrentLayerId()
                var layerIndex = model.getLayerIndex(currentLayerId)
                model.facade.layerManager.doc?.removeLayer(currentLayerId)
                model.commitHistory(SpenHistoryUpdateInfo())
                val layout = layerListLayout as LayerListLayout
                LayerListTask(layout, 2).let { callback ->
                    layout.runOnActivityUiThread(callback)
                }
                // When the removed layer held the last index, the new count equals that index, so
                // the one below is chosen. For example, with three layers, deleting index 2 leaves
                // a count of 2 and selects index 1; otherwise the same index is passed on.
                if (layerIndex == model.getLayerCount()) {
                    layerIndex--
                    contentLambda.z(layerIndex)
                } else {
                    contentLambda.z(layerIndex)
                }
                contentLambda.updateAddLayerButton()
            } catch (e: Exception) {
                (layerListLayout as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_delete)
                e.printStackTrace()
            }
        }
        AnalyticsTracker.sendEvent("DrawingTool", "DELETE_LAYER", null)
    }
}
