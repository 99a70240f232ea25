/*
 * Connects the layer list panel to the drawing model. Each operation changes the painting
 * session's document (append, move, select, transparency, lock, visibility), commits history where
 * the change is final, then posts a task to the LayerListLayout through runOnUiThread2.
 * finishLayerAdd wraps addLayer, moveLayer and selectLayer in one history group opened by
 * beginHistory and closed by endHistory, with isReady true for the duration. viewHolder, when set,
 * holds a DrawingPresenter whose drawing session is ended after selection and several layer
 * changes. Most methods cast view to LayerListLayout and catch exceptions rather than propagate
 * them.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import account.QuickSettingsAccount
import android.os.Handler
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerAddTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerSelectTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.ReferenceTaskRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewEnableTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView
import drawing.ModeUtils
import io.reactivex.internal.functions.Functions
import layers.LayerItem
import refs.ValueHolder
import util.NetworkState
import app.util3.PLogger

class ProDrawingLayerPresenter(
    val view: LayerListView,
    val proDrawingModel: PelsaTiaModel,
    val accountModel: AccountModel
) {
    /**
     * Its value is cast to DrawingPresenter; while null, the endDrawingSession calls and the
     * ADD_LAYER message are skipped.
     */
    var viewHolder: ValueHolder? = null
    /**
     * The no-argument Handler binds to the creating thread's Looper; flipCurrentLayer clears
     * everything queued on it.
     */
    val handler = Handler()
    val updateListener = UpdateListener(this)

    /**
     * Appends a new layer to the document
     * @return The newly created [LayerItem], or null if it could not be added
     */
    fun addLayer(): LayerItem? {
        // Yields null when there is no painting session, when no layer id is free, or on any
        // exception.
        return try {
            val session = proDrawingModel.paintingSession
            val layerItem = session?.let {
                val holder = it.layerHolder

                val newLayerId = holder.nextLayerId()
                // A non-local return from addLayer, so nothing is appended, no UI task is posted
                // and the buttons are not refreshed.
                if (newLayerId == -1) return null

                holder.doc?.appendLayer(newLayerId)
                it.setBusy(true)
                holder.getLayerInfo(newLayerId)
            }
            // apply hands back the item itself, so the caller gets the new LayerItem after the add
            // task is posted.
            layerItem?.apply {
                val layout = view as LayerListLayout
                layout.runOnUiThread2(LayerAddTask(layout, this, 1))
                refreshButtonStates()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Flip current selected layer horizontally or vertically
     * @param isVertical Whether to flip the layer vertically
     */
    fun flipCurrentLayer(isVertical: Boolean) {
        try {
            proDrawingModel.observeLayers()
                .c(
                    ActionConsumer(2) {
                        // The flip code is 4 for vertical and 3 for horizontal, passed with the
                        // emitted value.
                        proDrawingModel.flipLayer(it, if (isVertical) 4 else 3)
                        (view as LayerListLayout).notifyLayerChanged(view.currentLayerItem)

                        // The null token removes every pending callback and message on the handler
                        // before the drawing session is ended.
                        handler.removeCallbacksAndMessages(null)
                        viewHolder?.let { holder -> (holder.value as DrawingPresenter).endDrawingSession() }
                    },
                    Functions.d
                )
        } catch (e: Exception) {
            (view as LayerListLayout).showToast(2132017707)
        }
    }

    /**
     * Complete the adding task
     */
    fun finishLayerAdd() {
        // If no history group is opened, nothing is added and endHistory is never called.
        val isAdded = proDrawingModel.beginHistory()

        PLogger.logDebug(
            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
            LogCategory.COMMON,
            "isHistoryGroupCreated = $isAdded"
        )

        if (isAdded) {
            try {
                // Reset to false in the finally block on every exit, including the early return on
                // a null layer.
                proDrawingModel.isReady = true
                val newLayer = addLayer()

                if (newLayer != null) {
                    // Index 1 is used when ModeUtils.isMode6 holds for countM, otherwise 0; -1
                    // stands in when there is no session or the document gives no id.
                    var selectedLayerId: Int = proDrawingModel.paintingSession?.let { model ->
                        var index: Int = if (ModeUtils.isMode6(model.countM)) 1 else 0

                        model.layerHolder.doc?.getLayerIdByIndex(index)
                    } ?: -1
                    val destPosition = proDrawingModel.getLayerIndex(selectedLayerId)

                    // When the new layer already sits at destPosition, moveLayer returns false and
                    // changes nothing.
                    moveLayer(newLayer.position, destPosition)

                    // Read again because the move may have placed the new layer at that index.
                    selectedLayerId = proDrawingModel.paintingSession?.let { model ->
                        var index: Int = if (ModeUtils.isMode6(model.countM)) 1 else 0

                        model.layerHolder.doc?.getLayerIdByIndex(index)
                    } ?: -1

                    proDrawingModel.canAddLayer(selectedLayerId, proDrawingModel.currentLayerIndex)
                    updateLayerList()
                    // Selection goes by the index of the id read after the move, not by the new
                    // layer's position.
                    selectLayer(proDrawingModel.getLayerIndex(selectedLayerId))
                    refreshButtonStates()
                } else {
                    (view as LayerListLayout).showToast(2132017712)

                    PLogger.logWarning(
                        "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                        LogCategory.COMMON,
                        "destLayer is NULL"
                    )
                    // Closes the history group before leaving. The finally block still resets isReady.
                    proDrawingModel.endHistory()
                    // Leaves before the endHistory below, which is why the group was closed just
                    // above.
                    return
                }
            } catch (e: Exception) {
                (view as LayerListLayout).showToast(2132017712)
                e.printStackTrace()
            } finally {
                proDrawingModel.isReady = false
            }

            // Reached after success or after a caught exception, so the history group is closed in
            // both cases.
            val isClosed = proDrawingModel.endHistory()

            PLogger.logDebug(
                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                LogCategory.COMMON,
                "isHistoryGroupClosed = $isClosed"
            )
        }
    }

    /**
     * Move a layer in the list
     * @param from Current position of the layer
     * @param to New position
     * @return True if the operation succeeded, false otherwise
     */
    fun moveLayer(from: Int, to: Int): Boolean {
        // Equal positions return false with no model change and no UI task.
        if (from == to) return false

        return try {
            // The model takes an offset, not a target: moving from 3 to 1 passes -2.
            proDrawingModel.moveLayer(from, to - from)

            // Pushes the current layer's state to the session and reselects its row after the
            // move.
            deleteCurrentLayer()
            val layout = view as LayerListLayout
            layout.runOnUiThread2(com.google.android.material.chip.g_2(layout, from, to, 1))

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Select layer based on index in layers list
     * @param index Layer to select
     */
    fun selectLayer(index: Int) {
        try {
            // With no session the document selection is skipped, but the list row is still
            // selected.
            proDrawingModel.paintingSession?.selectLayer(index)

            val layout = view as LayerListLayout
            layout.runOnUiThread2(LayerSelectTask(layout, index, 0))

            viewHolder?.let { (it.value as DrawingPresenter).endDrawingSession() }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Change the transparency of the selected layer
     * @param progress Transparency to set (range 0 .. 100)
     * @param isEnded Whether the change is final and goes into the history
     */
    fun setLayerTransparency(progress: Int, isEnded: Boolean) {
        var layerItem: LayerItem?

        try {
            val selectedLayerId = proDrawingModel.currentLayerId

            // Truncates after scaling: 50 gives 127.5, stored as 127; 100 gives 255.
            val alpha = (progress * 2.55f).toInt() // maps 0..100 to 0..255
            proDrawingModel.paintingSession?.layerHolder?.doc?.setLayerTransparency(selectedLayerId, alpha)

            // Only a final change commits history and refreshes the list item; intermediate values
            // change the document alone.
            if (isEnded) {
                val info = SpenHistoryUpdateInfo()
                proDrawingModel.paintingSession?.commitHistory(info)

                layerItem = view.currentLayerItem
                layerItem?.apply {

                    // The list item keeps the 0..100 progress, not the scaled alpha.
                    transparency = progress
                    // The preview is fetched again so the row shows the new transparency.
                    preview = proDrawingModel.paintingSession?.layerHolder?.getLayerPreview(layerId)
                    (view as LayerListLayout).notifyLayerChanged(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show dialog to perform an action on a layer
     * @param position Position in the layer list
     */
    fun showLayerActionDialog(position: Int) {
        // Unlike flipCurrentLayer there is no try block here, so a failure in observeLayers is not
        // caught.
        proDrawingModel.observeLayers()
            .c(
                ActionConsumer(1) {
                    (view as? LayerListLayout)?.showLayerActionDialog(position, it)
                },
                Functions.d
            )
    }

    /**
     * Request adding new layer
     */
    fun requestAddLayer() {
        // Guest accounts send ADD_LAYER only while the network is available and only log
        // otherwise; other accounts get the formatted toast.
        if (accountModel.isGuestAccount()) {
            if (NetworkState.isNetworkAvailable()) {
                // Without a viewHolder the request is dropped silently.
                viewHolder?.let {
                    ((it.value as DrawingPresenter).activityView as SpenProDrawingActivity)
                        .onMessage(MessageType.ADD_LAYER)
                }
            } else {
                PLogger.logDebug(
                    "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                    LogCategory.COMMON,
                    "Cannot add more than 2 layers in guest mode"
                )
            }
        } else {
            (view as LayerListLayout).showFormattedToast(arrayOf<Any>(15))
        }
    }

    /**
     * Pushes the current layer's state to the model and reselects its row in the list
     */
    fun deleteCurrentLayer() {
        val currentLayer: LayerItem?
        val doc = proDrawingModel
        val view = view

        try {
            currentLayer = view.currentLayerItem

            // The current row's item goes to the session before the row index is looked up from
            // currentLayerId.
            doc.paintingSession?.onLayerEvent(currentLayer)
            val currentLayerIndex = doc.getLayerIndex(doc.currentLayerId)

            val layout = view as LayerListLayout
            layout.runOnUiThread2(LayerSelectTask(layout, currentLayerIndex, 0))
            viewHolder?.let { (it.value as DrawingPresenter).endDrawingSession() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayerLocked(layerItem: LayerItem) {
        try {
            proDrawingModel.paintingSession?.apply {
                // The lock state is taken from the item as given; history is committed before the
                // session sees the layer event.
                layerHolder.doc?.setLayerLockState(layerItem.layerId, layerItem.isLocked)
                commitHistory(SpenHistoryUpdateInfo())

                onLayerEvent(layerItem)
            }
            (view as LayerListLayout).notifyLayerChanged(layerItem)

            // Unlike setLayerVisible, a lock change also ends the drawing session.
            viewHolder?.let { (it.value as DrawingPresenter).endDrawingSession() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateLayerList() {
        // When the model has no layers, the adapter keeps its old list but the refresh task is
        // still posted; with no adapter nothing happens.
        val layerList = proDrawingModel.layers
        val layout = view as LayerListLayout

        layout.layerAdapter?.let {

            layerList?.apply {
                PLogger.logDebug("g2.l", LogCategory.COMMON, "updateLayerList // layerList = $this")

                it.layers = layerList
            }

            layout.runOnUiThread2(ReferenceTaskRunnable(it, 2))
        }
    }

    fun setLayerVisible(layerItem: LayerItem) {
        try {
            proDrawingModel.paintingSession?.apply {
                // Visibility comes from the item and is committed to history, but the drawing
                // session is left running.
                layerHolder.doc?.setLayerVisibility(layerItem.layerId, layerItem.isVisible)
                commitHistory(SpenHistoryUpdateInfo())

                onLayerEvent(layerItem)
            }

            (view as LayerListLayout).notifyLayerChanged(layerItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshButtonStates() {
        // True at two or more layers.
        val isTwoLayer: Boolean = proDrawingModel.layerCount >= 2

        // Requires sign-in, plus either a non-guest account or an available network.
        val canAddMore: Boolean =
            QuickSettingsAccount.getInstance(PenUpApp.instance.applicationContext)
                .isSignedIn && (!accountModel.isGuestAccount() || NetworkState.isNetworkAvailable())

        val layout = view as LayerListLayout
        // Enabled while there are fewer than 2 layers or canAddMore holds: with 3 layers and a
        // guest account offline, it is disabled.
        layout.runOnUiThread2(ViewEnableTask(layout, !isTwoLayer || canAddMore))
    }
}
