/*
 * Handles the document's layer events by refreshing single rows of the layer list; the
 * index-moved, inserted and removed callbacks only log. A refresh rebuilds the row's LayerItem
 * through the facade's LayerManager with a new thumbnail, so each changed layer that passes the
 * filter costs one layer capture.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerInsertedInfo
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout

class LayerListener(private val activity: PelsaTiaModel) : SpenPelsaTiaDoc.LayerEventListener {
    override fun onLayerChanged(doc: SpenPelsaTiaDoc, changedLayers: ArrayList<SpenLayerChangedInfo>, activeLayerId: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onLayerChanged: $activeLayerId")

        // Changes reported with any other activeLayerId are ignored entirely, as are calls that
        // arrive while no presenter exists.
        if (activeLayerId != 0) {
            return
        }

        val presenter = activity.presenter
        if (presenter == null) {
            return
        }

        val layerPresenter = presenter.layerPresenter
        changedLayers.forEach {
            // These change types need no layer list refresh
            when (it?.layerChangedType) {
                1, 2, 3, 6 -> {
                    // Returning to the forEach label skips only this entry and goes on to the next
                    // one. A null entry matches no branch and is then skipped by the null-safe run
                    // below.
                    return@forEach
                }
            }

            it?.run {
                val facade = (layerPresenter.b as PelsaTiaModel).facade
                facade.layerManager.getLayerInfo(layerId, true)?.let { layerItem ->
                    (layerPresenter.a as LayerListLayout).notifyLayerChanged(layerItem)
                }
            }
        }
    }

    override fun onLayerIndexMoved(doc: SpenPelsaTiaDoc, layerIds: ArrayList<Int>, beforeIndexArray: ArrayList<Int>, afterIndexArray: ArrayList<Int>, activeLayerId: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onLayerIndexMoved")

    }

    override fun onLayerInserted(doc: SpenPelsaTiaDoc, insertedInfo: SpenLayerInsertedInfo, activeLayerId: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onLayerInserted")

    }

    override fun onLayerRemoved(doc: SpenPelsaTiaDoc, deletedLayerIds: ArrayList<Int>, activeLayerId: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onLayerRemoved")

    }

    companion object {
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.model.s"
    }
}
