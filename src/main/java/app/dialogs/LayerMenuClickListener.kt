/*
 * Handles a tap on a layer-menu row by branching on an integer action code and driving the layer
 * presenter, drawing model and painting session to add, delete, clear, merge, transform, flip,
 * duplicate or toggle properties of the current layer. Each branch reaches the layer list through
 * the dialog's callback, cast to LayerListListener; when the callback is null the branch does no
 * layer work. Structural edits change the painting session's document, then record history, and
 * then refresh the list view, selection and button states in that order. The four toggle branches
 * (alpha lock, drop shadow, visibility, lock) flip the dialog's own state first, refresh its
 * buttons and return without dismissing it, while every other branch dismisses the dialog at the
 * end. Several branches also send an analytics event in the "DrawingTool" category.
 */
package app.dialogs

import android.app.Activity
import android.graphics.RectF
import android.view.View
import app.analytics.AnalyticsTracker
import com.sec.penup.model.LayerItem
import app.tasks.BackgroundTask
import app.util3.PLogger
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingSessionTask
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.LayerPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerRemoveTask

/**
 * Click listener for a layer-menu row of [LayerActionDialog]; [action] selects what the
 * click does. Any value without its own branch duplicates the current layer.
 */
class LayerMenuClickListener(
    val menu: LayerActionDialog,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_ADD -> {
                // With no callback the dialog is still dismissed below, so the click then only
                // closes the menu.
                menu.callback?.let { cb ->
                    val layerList = (cb as LayerListListener).layerList
                    // The flag records whether the image chooser was opened. If it stays false,
                    // because the presenter is null or canAddLayer refused, the layer presenter's
                    // own add request runs instead.
                    var dispatched = false

                    val presenterContract = layerList.presenter
                    if (presenterContract != null) {
                        val drawingPresenter = presenterContract as DrawingPresenter
                        // canAddLayer is told whether the current account is a guest before any
                        // chooser is shown.
                        val canCreate = drawingPresenter.proDrawingModel
                            .canAddLayer(AccountModel.isGuestAccount())
                        if (canCreate) {
                            dispatched = true
                            // The chooser is started from the hosting Activity, so
                            // layerList.context must be an Activity or this cast throws.
                            org.slf4j.helpers.c_2.O(layerList.context as Activity)
                                .c(ImageChooserDialogFragment.DIALOG_MODE.PHOTO_DRAWING)
                        }
                    }
                    if (!dispatched) {
                        layerList.layerPresenter?.requestAddLayer()
                    }
                }
                menu.dismissDialog()
            }

            // Same flow as ACTION_ADD. Only the call made on the chooser object differs (d here, c
            // there), with the same dialog mode.
            ACTION_ADD_PHOTO -> {
                menu.callback?.let { cb ->
                    val layerList = (cb as LayerListListener).layerList
                    var dispatched = false

                    val presenterContract = layerList.presenter
                    if (presenterContract != null) {
                        val drawingPresenter = presenterContract as DrawingPresenter
                        val canCreate = drawingPresenter.proDrawingModel
                            .canAddLayer(AccountModel.isGuestAccount())
                        if (canCreate) {
                            dispatched = true
                            org.slf4j.helpers.c_2.O(layerList.context as Activity)
                                .d(ImageChooserDialogFragment.DIALOG_MODE.PHOTO_DRAWING)
                        }
                    }
                    // Fallback when no chooser was dispatched, as in ACTION_ADD.
                    if (!dispatched) {
                        layerList.layerPresenter?.requestAddLayer()
                    }
                }
                menu.dismissDialog()
            }

            ACTION_DELETE -> {
                menu.callback?.let { cb ->
                    val presenter = (cb as LayerListListener).layerList.layerPresenter
                    if (presenter != null) {
                        val view = presenter.view
                        val model = presenter.proDrawingModel
                        try {
                            // The index is captured before the layer is removed, so the new
                            // selection can be chosen relative to where the deleted layer sat.
                            val layerId = model.currentLayerId
                            val index = model.getLayerIndex(layerId)
                            val session = model.paintingSession
                            if (session != null) {
                                session.layerHolder.doc?.removeLayer(layerId)
                            }
                            // An empty SpenHistoryUpdateInfo is added as the history step for the
                            // removal.
                            val info = SpenHistoryUpdateInfo()
                            model.paintingSession?.addHistory(info)
                            val layout = view as LayerListLayout
                            // The list row is removed by posting a LayerRemoveTask to the UI
                            // thread rather than changing the layout directly.
                            layout.runOnUiThread2(LayerRemoveTask(layout, 1))
                            // If the deleted layer was the last one, its old index now equals the
                            // count, so the one below is selected. For example, deleting index 3
                            // of 4 layers leaves 3 and selects index 2. Otherwise the layer that
                            // moved into the same index is selected.
                            if (index == model.getLayerCount()) {
                                presenter.selectLayer(index - 1)
                            } else {
                                presenter.selectLayer(index)
                            }
                            presenter.refreshButtonStates()
                        } catch (e: Exception) {
                            (view as LayerListLayout).showToast(2132017705)
                            e.printStackTrace()
                        }
                    }
                    // The event is sent even when the presenter is null and nothing was deleted.
                    AnalyticsTracker.sendEvent("DrawingTool", "DELETE_LAYER", null)
                }
                menu.dismissDialog()
            }

            ACTION_ERASE_ALL -> {
                menu.callback?.let { cb ->
                    val presenter = (cb as LayerListListener).layerList.layerPresenter
                    if (presenter != null) {
                        val view = presenter.view
                        try {
                            val session = presenter.proDrawingModel.paintingSession
                            if (session != null) {
                                // Clears the current layer's pixels on the surface, then runs two
                                // PaintingSessionTask steps in the background, the second chained
                                // after the first.
                                session.layerHolder.surfaceView?.clearCurrentLayer()
                                BackgroundTask.start(PaintingSessionTask(session, 0))
                                    .then(PaintingSessionTask(session, 2))
                            }
                            val layout = view as LayerListLayout
                            // The list row is refreshed on the UI thread through LayerRemoveTask,
                            // here with mode 0 instead of the 1 used by delete.
                            layout.runOnUiThread2(LayerRemoveTask(layout, 0))
                        } catch (e: Exception) {
                            (view as LayerListLayout).showToast(2132017704)
                            e.printStackTrace()
                        }
                    }
                    AnalyticsTracker.sendEvent("DrawingTool", "ERASE_ALL", null)
                }
                menu.dismissDialog()
            }

            ACTION_MERGE_ALL -> {
                menu.callback?.let { cb ->
                    val presenter = (cb as LayerListListener).layerList.layerPresenter
                    var ignorePopupAndMerge = false
                    if (presenter != null) {
                        // topIndex is the current layer's model index and is compared below with
                        // adapter positions i.
                        val topIndex = presenter.proDrawingModel
                            .getLayerIndex(presenter.proDrawingModel.currentLayerId)
                        val layerListView = presenter.view as LayerListLayout
                        var showedDialog = false
                        val adapter = layerListView.layerAdapter
                        if (adapter != null) {
                            val layers = adapter.layers
                            if (layers != null) {
                                // The scan stops at the first locked layer found, so the select
                                // dialog is shown at most once per click.
                                for (i in 0 until layers.size) {
                                    // Locked layers other than the current one need the user's choice first
                                    if (topIndex != i && layers[i].isLocked) {
                                        layerListView.showLayerSelectDialog()
                                        showedDialog = true
                                        break
                                    }
                                }
                            }
                        }
                        // The merge goes ahead directly only when no dialog was shown. With a null
                        // presenter the flag stays false and nothing merges.
                        ignorePopupAndMerge = !showedDialog
                    }
                    if (ignorePopupAndMerge) {
                        // Runs only when no other layer was locked, so the select dialog path and
                        // this call never both happen.
                        presenter?.finishLayerAdd()
                    }
                    AnalyticsTracker.sendEvent("DrawingTool", "MERGE_ALL_LAYERS", null)
                }
                menu.dismissDialog()
            }

            ACTION_MERGE -> {
                menu.callback?.let { cb ->
                    val presenter = (cb as LayerListListener).layerList.layerPresenter
                    if (presenter != null) {
                        val model = presenter.proDrawingModel
                        // All work depends on a history group opening, so the move and the merge
                        // below are undone as one step. endHistoryGroup closes the group whether
                        // the merge succeeded, failed or threw.
                        val groupCreated = model.beginHistoryGroup()
                        val category = LogCategory.COMMON
                        PLogger.d(
                            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c", category,
                            "isHistoryGroupCreated = $groupCreated"
                        )
                        if (groupCreated) {
                            val view = presenter.view
                            try {
                                // isMerging is true only while the merge runs. The finally block
                                // resets it even when an exception is caught.
                                model.isMerging = true
                                val destLayer = presenter.getMergeTargetLayer()
                                // A null merge target shows the same toast as a failed merge and
                                // logs a warning, and no layer changes.
                                if (destLayer == null) {
                                    (view as LayerListLayout).showToast(2132017712)
                                    PLogger.w(
                                        "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c", category,
                                        "destLayer is NULL"
                                    )
                                } else {
                                    val layerId = model.currentLayerId
                                    // belowIndex is the position under the current layer; for
                                    // example, a current layer at index 2 gives 1. If the session
                                    // or document is missing, belowLayerId stays -1.
                                    val belowIndex = model.getLayerIndex(layerId) - 1
                                    var belowLayerId = -1
                                    val session = model.paintingSession
                                    if (session != null) {
                                        val doc = session.layerHolder.doc
                                        if (doc != null) {
                                            belowLayerId = doc.getLayerIdByIndex(belowIndex)
                                        }
                                    }
                                    // The target layer is moved to belowIndex first. Then the
                                    // current layer and the one below are merged into it by id.
                                    presenter.moveLayer(destLayer.index, belowIndex)
                                    val destLayerId = destLayer.layerId
                                    model.mergeLayers(destLayerId, intArrayOf(layerId, belowLayerId))
                                    presenter.updateLayerList()
                                    // The target is looked up again by id, because the move and
                                    // the merge changed layer positions.
                                    presenter.selectLayer(model.getLayerIndex(destLayerId))
                                    presenter.refreshButtonStates()
                                }
                            } catch (e: Exception) {
                                (view as LayerListLayout).showToast(2132017712)
                                e.printStackTrace()
                            } finally {
                                model.isMerging = false
                            }
                            // Closing the group ends the single undo step opened above.
                            val groupClosed = model.endHistoryGroup()
                            PLogger.d(
                                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                                LogCategory.COMMON, "isHistoryGroupClosed = $groupClosed"
                            )
                        }
                    }
                    // Sent whether or not a history group opened or the merge succeeded.
                    AnalyticsTracker.sendEvent("DrawingTool", "MERGE_LAYERS", null)
                }
                menu.dismissDialog()
            }

            // Uses the general presenter, not layerPresenter. The nullable cast lets a null
            // presenter skip transform mode while the event is still sent.
            ACTION_TRANSFORM -> {
                menu.callback?.let { cb ->
                    val contract = (cb as LayerListListener).layerList.presenter
                    (contract as DrawingPresenter?)?.setTransformMode()
                    AnalyticsTracker.sendEvent("DrawingTool", "TRANSFORM_LAYER", null)
                }
                menu.dismissDialog()
            }

            ACTION_FLIP_H -> {
                menu.callback?.let { cb ->
                    (cb as LayerListListener).layerList.layerPresenter?.flipCurrentLayer(false)
                }
                menu.dismissDialog()
            }

            ACTION_FLIP_V -> {
                menu.callback?.let { cb ->
                    (cb as LayerListListener).layerList.layerPresenter?.flipCurrentLayer(true)
                }
                menu.dismissDialog()
            }

            ACTION_ALPHA_LOCK -> {
                // The new state is the inverse of the dialog's info. A missing layerActionInfo
                // counts as off, so applied is true but setAlphaLock is skipped.
                val applied = !(menu.layerActionInfo?.isAlphaLock() ?: false)
                menu.layerActionInfo?.setAlphaLock(applied)
                menu.updateLayerMaskButton()
                menu.callback?.let { cb ->
                    val locked = menu.layerActionInfo?.isAlphaLock() ?: false
                    val layerList = (cb as LayerListListener).layerList
                    val selectedLayer = layerList.layerAdapter?.getSelectedLayer()
                    if (selectedLayer != null) {
                        selectedLayer.isAlphaLock = locked
                        val lp = layerList.layerPresenter
                        if (lp != null) {
                            try {
                                val session = lp.proDrawingModel.paintingSession
                                if (session != null) {
                                    // The lock is written to the document by layer id and a
                                    // history step is recorded before the list row is redrawn.
                                    session.layerHolder.doc?.setLayerAlphaLock(selectedLayer.layerId, locked)
                                    session.addHistory(SpenHistoryUpdateInfo())
                                }
                                (lp.view as LayerListLayout).updateLayerItem(selectedLayer)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The event is sent only when the mask is turned on, not when it is turned
                        // off.
                        if (locked) {
                            AnalyticsTracker.sendEvent("DrawingTool", "ENABLE_LAYER_MASK", null)
                        }
                    }
                }
                // Returns without dismissing, so the dialog stays open for further toggles.
                return
            }

            ACTION_DROP_SHADOW -> {
                // Same toggle pattern as alpha lock. A missing layerActionInfo reads as not
                // visible.
                val applied = !(menu.layerActionInfo?.isShadowEffectVisible() ?: false)
                menu.layerActionInfo?.setShadowEffectVisible(applied)
                menu.updateDropShadowButton()
                menu.callback?.let { cb ->
                    val visible = menu.layerActionInfo?.isShadowEffectVisible() ?: false
                    val layerList = (cb as LayerListListener).layerList
                    val selectedLayer = layerList.layerAdapter?.getSelectedLayer()
                    if (selectedLayer != null) {
                        selectedLayer.isShadowEffectVisible = visible
                        val lp = layerList.layerPresenter
                        if (lp != null) {
                            try {
                                // applyShadowEffect is given the item after its shadow flag is
                                // updated above.
                                lp.proDrawingModel.applyShadowEffect(selectedLayer)
                                (lp.view as LayerListLayout).updateLayerItem(selectedLayer)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // As with the mask, only enabling the shadow is tracked.
                        if (visible) {
                            AnalyticsTracker.sendEvent("DrawingTool", "ENABLE_DROP_SHADOW", null)
                        }
                    }
                }
                return
            }

            ACTION_HIDE_SHOW -> {
                // The dialog state is inverted from isLayerVisible(), while the layer item is
                // inverted from its own isVisible flag below. Each side flips its own current
                // value.
                val applied = !menu.isLayerVisible()
                menu.layerActionInfo?.setVisible(applied)
                menu.refreshButtons()

                menu.callback?.let { cb ->
                    val layerList = (cb as LayerListListener).layerList
                    val selectedLayer = layerList.layerAdapter?.getSelectedLayer()
                    if (selectedLayer != null) {
                        selectedLayer.isVisible = !selectedLayer.isVisible
                        // The presenter receives the item with its visibility already flipped.
                        layerList.layerPresenter?.setLayerVisible(selectedLayer)
                    }
                }
                // Returns so the dialog stays open.
                return
            }

            ACTION_LOCK_UNLOCK -> {
                // Same pattern as visibility: the dialog flag and the item flag are each inverted
                // from their own current values.
                val applied = !menu.isLayerLocked()
                menu.layerActionInfo?.setLocked(applied)
                menu.refreshButtons()

                menu.callback?.let { cb ->
                    menu.isLayerLocked()
                    val views = (cb as LayerListListener).layerList
                    val selectedLayer = views.layerAdapter?.getSelectedLayer()
                    if (selectedLayer != null) {
                        selectedLayer.isLocked = !selectedLayer.isLocked
                        // The presenter receives the item with its lock already flipped.
                        views.layerPresenter?.setLayerLocked(selectedLayer)
                    }
                }
                // Returns so the dialog stays open.
                return
            }

            else -> {
                // Duplicates the current layer
                menu.callback?.let { cb ->
                    val presenter = (cb as LayerListListener).layerList.layerPresenter
                    if (presenter != null) {
                        val model = presenter.proDrawingModel
                        // The same guest-aware limit check as ACTION_ADD guards duplication.
                        if (model.canAddLayer(AccountModel.isGuestAccount())) {
                            val srcLayerId = model.currentLayerId
                            val session = model.paintingSession
                            var newItem: LayerItem? = null
                            if (session != null) {
                                val holder = session.layerHolder
                                var newLayerId: Int
                                try {
                                    val doc = holder.doc
                                    val surfaceView = holder.surfaceView
                                    if (doc != null && surfaceView != null) {
                                        // nextLayerId gives the id for the copy before
                                        // duplicateLayers is called with it.
                                        newLayerId = holder.nextLayerId()
                                        val ids = intArrayOf(newLayerId)
                                        val index = doc.getLayerIndex(srcLayerId)
                                        // The copy is inserted at the position just after the
                                        // source; for example, a source at index 2 puts the copy
                                        // at 3.
                                        doc.duplicateLayers(index + 1, intArrayOf(srcLayerId), ids)
                                        // The history entry for the new layer takes its redo file
                                        // from the surface for the source layer and covers the
                                        // full document area from the origin to its width and
                                        // height.
                                        val info = SpenHistoryUpdateInfo().apply {
                                            this.layerId = newLayerId
                                            this.undoFile = ""
                                            this.redoFile = surfaceView.requestUndoRedoFile(srcLayerId)
                                            this.updateRect = RectF(
                                                0f, 0f,
                                                doc.width.toFloat(), doc.height.toFloat()
                                            )
                                        }
                                        doc.commitHistory(info)
                                    } else {
                                        // -1 marks failure, whether from a missing document or
                                        // surface or from a caught exception, and leads to the
                                        // failure toast.
                                        newLayerId = -1
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    newLayerId = -1
                                }
                                if (newLayerId != -1) {
                                    // The session is marked busy only after a successful
                                    // duplicate, before the new layer's item is fetched.
                                    session.setBusy(true)
                                    newItem = holder.getLayerInfo(newLayerId)
                                }
                            }
                            // Also called when the session is null; newItem is then null and the
                            // failure toast shows.
                            handleDuplication(presenter, newItem)
                        } else {
                            // Over the layer limit, the presenter's add-layer request runs instead
                            // of duplicating.
                            presenter.requestAddLayer()
                        }
                    }
                    // Sent even if the duplicate failed or was refused.
                    AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_LAYER", null)
                }
                menu.dismissDialog()
            }
        }
    }

    /** Runs after duplication and pushes the new item into the layer list view. */
    private fun handleDuplication(
        presenter: LayerPresenter,
        layer: LayerItem?,
    ) {
        // A null item means duplication failed. Otherwise the new index is selected before the
        // list row is inserted, and then the list and buttons are refreshed.
        val view = presenter.view
        if (layer == null) {
            PLogger.d(
                "com.sec.penup.ui.drawing.activity.pelsatia.presenter.c",
                LogCategory.COMMON, "newLayerItem is NULL."
            )
            (view as LayerListLayout).showToast(R.string.drawing_fail_duplicate_layer)
        } else {
            // The index comes from the item read back from the holder, so the selection matches
            // where the document placed the copy.
            val index = layer.index
            presenter.selectLayer(index)
            (view as LayerListLayout).addLayerItem(index)
            presenter.updateLayerList()
            presenter.refreshButtonStates()
        }
    }

    /**
     * Codes passed as action. They only pick a branch in onClick; any value not listed here runs
     * the duplicate branch.
     */
    companion object {
        const val ACTION_TRANSFORM = 0
        const val ACTION_FLIP_H = 1
        const val ACTION_FLIP_V = 2
        const val ACTION_ADD = 3
        const val ACTION_LOCK_UNLOCK = 4
        const val ACTION_DROP_SHADOW = 5
        const val ACTION_ALPHA_LOCK = 6
        const val ACTION_ADD_PHOTO = 7
        const val ACTION_HIDE_SHOW = 8
        const val ACTION_ERASE_ALL = 9
        const val ACTION_DELETE = 10
        const val ACTION_MERGE = 11
        const val ACTION_MERGE_ALL = 12
    }
}
