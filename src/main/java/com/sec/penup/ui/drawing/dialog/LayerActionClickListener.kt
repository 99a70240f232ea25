/*
 * Handles a tap on one entry of the layer action dialog and picks the action by the actionId fixed
 * at construction. Ids 0 to 4 and 12 to 17 hand an effect type to onEffectToggled, and so does any
 * other value. Id 5 clears the current layer, 6 duplicates it, 7 and 8 merge directly in remix
 * drawings or else open a merge or photo drawing dialog, and 9 to 11 toggle alpha lock, visibility
 * and lock. The document is reached through effectController, its host and contentLambda, whose b
 * is cast to PelsaTiaModel and whose a to LayerListLayout.
 */
package com.sec.penup.ui.drawing.dialog

import android.graphics.RectF
import android.view.View
import app.analytics.AnalyticsTracker
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListTask
import kotlin.reflect.ScreenHelpers
import permission.PermissionUtils

/**
 * actionId selects the branch in onClick, and any value outside 0 to 17 falls through to the hue
 * and saturation effect.
 */
class LayerActionClickListener(
    val dialogFragment: LayerActionDialogFragment,
    val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> dialogFragment.onEffectToggled(LayerEffectType.COLOR_BALANCE)
            1 -> dialogFragment.onEffectToggled(LayerEffectType.DROP_SHADOW)
            2 -> dialogFragment.onEffectToggled(LayerEffectType.BLUR)
            3 -> dialogFragment.onEffectToggled(LayerEffectType.SHARPEN)
            4 -> dialogFragment.onEffectToggled(LayerEffectType.HALFTONE)
            // Clear: wipes the current layer through the layer manager's surface view, which is
            // skipped when that view is null, and then posts LayerListTask with code 1 to the UI
            // thread. Any exception shows the clear error toast instead.
            5 -> {
                val effectController = dialogFragment.effectController
                if (effectController != null) {
                    val contentLambda = effectController.host.contentLambda
                    if (contentLambda != null) {
                        val layerListLayout = contentLambda.a
                        try {
                            val facade = (contentLambda.b as PelsaTiaModel).facade
                            facade.layerManager.surfaceView?.clearCurrentLayer()
                            // (The emptiness check chained here fed PelsaTiaController.updateContentState,
                            // which stands nowhere in this version.)
                            val layout = layerListLayout as LayerListLayout
                            layout.runOnActivityUiThread(LayerListTask(layout, 1))
                        } catch (e: Exception) {
                            (layerListLayout as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_clear)
                            e.printStackTrace()
                        }
                    }
                    // The erase-all event is sent whenever an effect controller exists, even if
                    // contentLambda was null or clearing failed.
                    AnalyticsTracker.sendEvent("DrawingTool", "ERASE_ALL", null)
                }
                // The dialog is dismissed in every case, including when no effect controller
                // exists.
                dialogFragment.dismissDialog()
            }
            // Duplicate: runs only if the model allows another layer for the current login state;
            // otherwise the host is told that the layer limit has been reached.
            6 -> {
                val effectController = dialogFragment.effectController
                if (effectController != null) {
                    val contentLambda = effectController.host.contentLambda
                    if (contentLambda != null) {
                        val layerListLayout = contentLambda.a
                        val model = contentLambda.b as PelsaTiaModel
                        if (model.canAddLayer(AccountModel.isLoggedIn())) {
                            val currentLayerId = model.getCurrentLayerId()
                            val facade = model.facade
                            val layerCache = facade.layerManager
                            // -1 marks a failed duplication
                            val newLayerId: Int = try {
                                // Duplication needs both the document and the surface view;
                                // without either one, newLayerId becomes -1 and the error path
                                // follows.
                                if (layerCache.doc != null && layerCache.surfaceView != null) {
                                    val newId = layerCache.nextLayerId()
                                    val layerIndex = layerCache.doc!!.getLayerIndex(currentLayerId)
                                    // The copy gets a fresh id from nextLayerId and is inserted at
                                    // the index just after the current layer, so a current layer
                                    // at index 2 yields a copy at index 3.
                                    layerCache.doc!!.duplicateLayers(
                                        layerIndex + 1,
                                        intArrayOf(currentLayerId),
                                        intArrayOf(newId)
                                    )
                                    // The history entry records the new layer id with an empty
                                    // undo file and a redo file requested for the current layer,
                                    // and its rectangle spans the whole page from (0,0) to the
                                    // document's width and height.
                                    val spenHistoryUpdateInfo = SpenHistoryUpdateInfo()
                                    spenHistoryUpdateInfo.layerId = newId
                                    spenHistoryUpdateInfo.undoFile = ""
                                    spenHistoryUpdateInfo.redoFile =
                                        layerCache.surfaceView!!.requestUndoRedoFile(currentLayerId)
                                    val docWidth = layerCache.doc!!.width.toFloat()
                                    spenHistoryUpdateInfo.updateRect = RectF(
                                        0.0f,
                                        0.0f,
                                        docWidth,
                                        layerCache.doc!!.height.toFloat()
                                    )
                                    layerCache.doc!!.commitHistory(spenHistoryUpdateInfo)
                                    newId
                                } else {
                                    -1
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                -1
                            }
                            val layerItem: LayerItem?
                            if (newLayerId == -1) {
                                layerItem = null
                            } else {
                                // On success, setAllLocks(true) is called on the facade before the
                                // new layer's item is looked up by id.
                                facade.setAllLocks(true)
                                layerItem = layerCache.getLayerInfo(newLayerId, true)
                            }
                            // A failed copy or a null item logs and shows the duplicate error
                            // toast. Otherwise the copy's index is passed to z, the list scrolls
                            // to it, and the list and the add-layer button are refreshed.
                            if (layerItem == null) {
                                PLog.i(
                                    "androidx.compose.runtime.internal.b",
                                    PLog.LogCategory.COMMON,
                                    "newLayerItem is NULL."
                                )
                                (layerListLayout as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_duplicate)
                            } else {
                                val layerIndex = layerItem.layerIndex
                                contentLambda.z(layerIndex)
                                (layerListLayout as LayerListLayout).scrollToPositionIfNeeded(layerIndex)
                                contentLambda.reloadLayerList()
                                contentLambda.updateAddLayerButton()
                            }
                        } else {
                            contentLambda.onLayerLimitReached()
                        }
                    }
                    // This event is sent whenever an effect controller exists, whether duplication
                    // succeeded, failed or hit the limit.
                    AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_LAYER", null)
                }
                dialogFragment.dismissDialog()
            }
            7 -> {
                // Merge down: remix drawings merge at once through the effect controller. Other
                // drawings open LayerMergeDialogFragment, which is preselected only when the
                // dialog's layerInfo exists and allows merging down.
                if (dialogFragment.isRemixDrawing()) {
                    dialogFragment.effectController?.mergeLayers()
                } else {
                    val layerEffectController = dialogFragment.effectController
                    if (layerEffectController != null) {
                        val layerInfo = dialogFragment.layerInfo
                        val mergeDownAvailable = layerInfo != null && layerInfo.isMergeDownAvailable
                        val host = layerEffectController.host
                        val activity = host.getActivity()
                        // No dialog is shown when the host has no activity; otherwise the new
                        // dialog is also stored on the host as mergeDialog before it is shown
                        // under its tag.
                        if (activity != null) {
                            val layerItemClickListener = host.primaryCallback
                            val mergeDialog = LayerMergeDialogFragment()
                            mergeDialog.isSelected = mergeDownAvailable
                            mergeDialog.itemClickListener = layerItemClickListener
                            host.mergeDialog = mergeDialog
                            ScreenHelpers.showDialogWithTag(LayerMergeDialogFragment.TAG, activity, mergeDialog)
                        }
                    }
                }
                dialogFragment.dismissDialog()
            }
            8 -> {
                // Merge all: remix drawings merge every layer at once. Other drawings open
                // PhotoDrawingDialogFragment, which is wired to the host's secondaryCallback and
                // kept as host.photoDrawingDialog.
                if (dialogFragment.isRemixDrawing()) {
                    dialogFragment.effectController?.mergeAllLayers()
                } else {
                    val layerEffectController = dialogFragment.effectController
                    if (layerEffectController != null) {
                        val host = layerEffectController.host
                        val activity = host.getActivity()
                        if (activity != null) {
                            val imgInfoClickListener = host.secondaryCallback
                            val infoDialog = PhotoDrawingDialogFragment()
                            infoDialog.itemClickListener = imgInfoClickListener
                            host.photoDrawingDialog = infoDialog
                            ScreenHelpers.showDialogWithTag(PhotoDrawingDialogFragment.TAG, activity, infoDialog)
                        }
                    }
                }
                dialogFragment.dismissDialog()
            }
            9 -> {
                // Alpha lock: the dialog's flag is flipped and the buttons are redrawn, and then
                // the value read back from isAlphaLocked is written to the layer item and the
                // document.
                val z = !dialogFragment.isAlphaLocked()
                dialogFragment.layerInfo?.isAlphaLock = z
                dialogFragment.updateButtonStates()
                val layerEffectController = dialogFragment.effectController
                if (layerEffectController != null) {
                    val z2 = dialogFragment.isAlphaLocked()
                    val host = layerEffectController.host
                    val layerItem = host.overlayProvider.invoke() as LayerItem?
                    if (layerItem != null) {
                        layerItem.alphaLock = z2
                        val contentLambda = host.contentLambda
                        if (contentLambda != null) {
                            try {
                                val spenController = (contentLambda.b as PelsaTiaModel).facade
                                val layerId = layerItem.layerId
                                spenController.layerManager.doc?.setLayerAlphaLock(layerId, z2)
                                val spenHistoryUpdateInfo = SpenHistoryUpdateInfo()
                                // An empty history entry is committed after the change and the
                                // list row is refreshed; any exception is only printed.
                                spenController.document?.commitHistory(spenHistoryUpdateInfo)
                                (contentLambda.a as LayerListLayout).notifyLayerChanged(layerItem)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The analytics event is sent only when the lock is turned on, while the
                        // drawing event below is sent on every toggle, even without an effect
                        // controller.
                        if (z2) {
                            AnalyticsTracker.sendEvent("DrawingTool", "ENABLE_LAYER_MASK", null)
                        }
                    }
                }
                PermissionUtils.sendDrawingEvent(SamsungAnalyticsSender.DrawingEvent.LAYER_SETTING_MASK)
            }
            10 -> {
                // Visibility: the dialog's flag is set to the inverse of its current state, while
                // the layer item's flag is flipped from the item's own value rather than copied
                // from z3.
                val z3 = !dialogFragment.isLayerVisible()
                dialogFragment.layerInfo?.isVisible = z3
                dialogFragment.updateButtonStates()
                val layerEffectController = dialogFragment.effectController
                if (layerEffectController != null) {
                    val host = layerEffectController.host
                    val layerItem = host.overlayProvider.invoke() as LayerItem?
                    if (layerItem != null) {
                        layerItem.visible = !layerItem.visible
                        host.contentLambda?.applyLayerVisibility(layerItem)
                    }
                }
            }
            // Lock: follows the same pattern as visibility, flipping the item's locked flag and
            // passing the item to applyLayerLock. The dialog stays open for all three toggles, 9
            // to 11.
            11 -> {
                val z4 = !dialogFragment.isLayerLocked()
                dialogFragment.layerInfo?.isLocked = z4
                dialogFragment.updateButtonStates()
                val layerEffectController = dialogFragment.effectController
                if (layerEffectController != null) {
                    dialogFragment.isLayerLocked()
                    val host = layerEffectController.host
                    val layerItem = host.overlayProvider.invoke() as LayerItem?
                    if (layerItem != null) {
                        layerItem.locked = !layerItem.locked
                        host.contentLambda?.applyLayerLock(layerItem)
                    }
                }
            }
            12 -> dialogFragment.onEffectToggled(LayerEffectType.BRIGHTNESS)
            13 -> dialogFragment.onEffectToggled(LayerEffectType.VIGNETTE)
            14 -> dialogFragment.onEffectToggled(LayerEffectType.NEGATIVE)
            15 -> dialogFragment.onEffectToggled(LayerEffectType.CURVES)
            16 -> dialogFragment.onEffectToggled(LayerEffectType.CONTRAST)
            17 -> dialogFragment.onEffectToggled(LayerEffectType.GREYSCALE)
            else -> dialogFragment.onEffectToggled(LayerEffectType.HUE_SATURATION)
        }
    }
}
