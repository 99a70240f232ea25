/*
 * Listens for layer events on a SpenPelsaTiaDoc and refreshes the matching rows of the layer list.
 * Only onLayerChanged does real work; the index-moved, inserted and removed callbacks just write a
 * trace log. For each reported layer id, it goes from the model's presenter (cast to
 * DrawingPresenter) to its layer presenter. That layer presenter's painting session layer holder
 * builds a fresh layer item, which is handed to LayerListLayout.notifyLayerChanged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerInsertedInfo
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import app.util3.PLogger

class LayerChangeListener(
    val model: PelsaTiaModel,
) : SpenPelsaTiaDoc.LayerEventListener {
    override fun onLayerChanged(
        doc: SpenPelsaTiaDoc?,
        changedInfoList: ArrayList<SpenLayerChangedInfo>?,
        eventType: Int,
    ) {
        PLogger.logTrace(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.i",
            PLog.LogCategory.COMMON,
            "onLayerChanged: $eventType",
        )
        // If the model has no presenter yet, the event is dropped after being logged.
        val presenter = model.presenter ?: return
        // Only eventType 0 is handled; any other value returns here, so those events never reach
        // the list.
        if (eventType != 0) {
            return
        }
        // The presenter must be a DrawingPresenter, or this cast throws ClassCastException.
        val layerPresenter = (presenter as DrawingPresenter).mLayerPresenter
        // A null list refreshes nothing; each remaining entry triggers its own notify call, so a
        // layer id listed twice is refreshed twice.
        changedInfoList?.let {
            for (layerChangedInfo in it) {
                if (layerChangedInfo == null) {
                    continue
                }
                // These change types don't require the layer item to be rebuilt
                when (layerChangedInfo.layerChangedType) {
                    // For example, an entry with type 2 skips to the next entry, while type 4
                    // falls through and rebuilds its item.
                    1, 2, 3, 6,
                    -> {
                        continue
                    }
                }
                // The item is built anew from the layer holder by id, so the list shows the
                // layer's current state rather than a cached one.
                val layerItem =
                    layerPresenter.proDrawingModel.paintingSession?.layerHolder?.createLayerItemById(
                        layerChangedInfo.layerId,
                    )
                (layerPresenter.view as LayerListLayout).notifyLayerChanged(layerItem!!)
            }
        }
    }

    /**
     * Index moves are only logged here; the list is not reordered by this listener.
     */
    override fun onLayerIndexMoved(
        doc: SpenPelsaTiaDoc?,
        fromIndexList: ArrayList<Int>?,
        toIndexList: ArrayList<Int>?,
        layerIdList: ArrayList<Int>?,
        eventType: Int,
    ) {
        PLogger.logTrace(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.i",
            PLog.LogCategory.COMMON,
            "onLayerIndexMoved",
        )
    }

    override fun onLayerInserted(
        doc: SpenPelsaTiaDoc?,
        insertedInfo: SpenLayerInsertedInfo?,
        eventType: Int,
    ) {
        PLogger.logTrace(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.i",
            PLog.LogCategory.COMMON,
            "onLayerInserted",
        )
    }

    /**
     * Removals are only logged; no row is taken out of the list here.
     */
    override fun onLayerRemoved(
        doc: SpenPelsaTiaDoc?,
        layerIdList: ArrayList<Int>?,
        eventType: Int,
    ) {
        PLogger.logTrace(
            "com.sec.penup.ui.drawing.activity.pelsatia.model.i",
            PLog.LogCategory.COMMON,
            "onLayerRemoved",
        )
    }
}
