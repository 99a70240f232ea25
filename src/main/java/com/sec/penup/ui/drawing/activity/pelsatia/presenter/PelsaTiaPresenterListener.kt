/*
 * Reacts to save outcomes and applies brush settings. onError and onComplete call
 * showDrawingProgressDialog with false through the DrawingExitController cache for the activity.
 * onError then shows a snackbar and clears a saving flag. onComplete logs the draft, may toast,
 * and copies any timelapse next to the draft before DraftSavedAction runs. It always ends by
 * handing the draft path to the timelapse model. The brush methods write into the shared
 * BrushConfigStore, then refresh the model, the sheet slider and the color view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel

import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingExitController
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.common.ProPresenterAction
import com.sec.penup.ui.drawing.activity.pelsatia.common.DraftSavedAction
import com.sec.penup.ui.drawing.activity.pelsatia.common.TimelapseSaveCallback
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import java.io.File
import android.widget.Toast
import app.bitmapsave.SaveListener

/**
 * Save callbacks for a [PelsaTiaPresenterState] and brush updates for a [PelsaTiaPresenterContext];
 * [state] holds one of the two, depending on which side created this listener.
 */
class PelsaTiaPresenterListener(
    val state: Any,
) : SaveListener {
    override fun onError(eventType: Int) {
        // onError and onComplete require state to be a PelsaTiaPresenterState, and the
        // brush methods require a PelsaTiaPresenterContext. A wrong type throws
        // ClassCastException on the cast.
        val context = (state as PelsaTiaPresenterState).drawingState
        val dependencies: PelsaTiaPresenterContext? = context
        if (dependencies != null) {
            // The cache's activity may be null, and then no snackbar appears, though timelapsePath
            // is still cleared.
            val cache = DrawingExitController.get(dependencies.activity, dependencies.model.presenter)
            cache.activity?.let { activity ->
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(activity, false, UiUtils.shouldUseTwoPane(activity))
                val msg = activity.getString(R.string.error_message_save_artwork)
                UiUtils.showSeslSnackbar(activity, msg, -1)
            }
            // onComplete reads this path, so a later draft save sees no recorded file.
            cache.timelapsePath = null
            // A failed save on exit still leaves the screen.
            if (eventType == 9) {
                dependencies.activity.finish()
            }
        }
        // Event 9 clears isSavingOnExit; every other code clears isSaving.
        if (eventType == 9) {
            context.model.facade.isSavingOnExit.set(false)
        } else {
            context.model.facade.isSaving.set(false)
        }
    }

    fun applyBrushConfiguration(
        brushConfiguration: BrushConfiguration,
        toolType: TOOL_TYPE,
    ) {
        val context = state as PelsaTiaPresenterContext
        val model = context.model
        model.applyBrushConfig(brushConfiguration, toolType)
        // The slider follows only the tool now in use; settings for another tool are stored
        // without touching the sheet.
        if (toolType == model.getToolType()) {
            context.sheetView?.syncSliderProgress(brushConfiguration.brushInfo)
        }
        BrushConfigStore.setBrushConfiguration(brushConfiguration, toolType)
        // Only the brush tool goes through updateBrushColor, which may overwrite the info's color
        // with the palette color.
        if (toolType == TOOL_TYPE.BRUSH) {
            updateBrushColor(brushConfiguration.brushInfo)
        }
    }

    override fun onComplete(eventType: Int) {
        val presenterState = state as PelsaTiaPresenterState
        val context = presenterState.drawingState
        if (eventType == 6) {
            context.model.facade.markEdited(false)
        }
        val draftItem = presenterState.drawingSession.draftItem
        // Without a draft item nothing is shown or copied; only the final draft path update runs.
        if (draftItem != null) {
            val dependencies: PelsaTiaPresenterContext? = context
            if (dependencies != null) {
                val cache = DrawingExitController.get(dependencies.activity, dependencies.model.presenter)
                val activityLauncher = dependencies.activity.activityLauncher
                // A drawing opened from the post view hands the post intent back as its result.
                val resultTarget = dependencies.activity.intentParser.isFromMoreDrawing
                val folderName = draftItem.folderName
                PLog.log(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.w",
                    PLog.LogCategory.COMMON,
                    "Draft saved in folder: $folderName",
                )
                val activity = cache.activity
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(activity, false, UiUtils.shouldUseTwoPane(activity))
                // Codes 3, 7, 9 and 13 finish without the draft toast.
                if (eventType != 3 && eventType != 7 && eventType != 9 && eventType != 13) {
                    UiUtils.showToastFromResource(activity, R.string.content_saved_in_draft, Toast.LENGTH_LONG)
                }
                val draftPath = draftItem.draftPath
                val recordedPath = cache.timelapsePath
                val onSaved =
                    DraftSavedAction(
                        eventType,
                        cache,
                        draftItem,
                        activityLauncher,
                        resultTarget,
                    )
                // The timelapse video sits next to the draft image under a matching name.
                val timelapsePath = draftPath?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")
                // Example: /x/a_draft_5.jpg becomes /x/a_timelapse_5.mp4. A null draftPath leaves
                // this null, and DraftSavedAction then runs at once with true.
                if (timelapsePath == null) {
                    onSaved.invoke(true)
                } else {
                    val drawingPresenter = cache.host
                    // With no host presenter in the cache, neither the timelapse work nor
                    // DraftSavedAction runs.
                    if (drawingPresenter != null) {
                        val timelapse = (drawingPresenter as ProDrawingPresenterImpl).timelapsePresenter
                        // Events 1 and 2 complete the timelapse as not final; every other code
                        // counts as final.
                        val isFinalSave = eventType != 1 && eventType != 2
                        val ownerTask = ProPresenterAction(drawingPresenter, 0)
                        // hasRecording is whatever tryStopRecording returns; the lambda runs
                        // ProPresenterAction mode 1 if that call invokes it.
                        val hasRecording = timelapse.tryStopRecording { ProPresenterAction(drawingPresenter, 1).invoke() }
                        val hasRecordedFile = recordedPath != null && File(recordedPath).isFile
                        // With no live recording, no default file and no recorded file on disk,
                        // nothing is copied: the timelapse completes and the draft callback fires
                        // at once. Otherwise the copy into timelapsePath runs behind a progress
                        // dialog, and TimelapseSaveCallback carries isFinalSave, the owner task
                        // and onSaved on to the end.
                        if (!hasRecording && !timelapse.model.hasDefaultFile() && !hasRecordedFile) {
                            timelapse.complete(isFinalSave) { ownerTask.invoke() }
                            onSaved.invoke(true)
                        } else {
                            timelapse.runWithProgressDialog(
                                { timelapse.model.saveTimelapseToDraftFile(recordedPath, timelapsePath, hasRecording) },
                                TimelapseSaveCallback(timelapse, isFinalSave, ownerTask, onSaved),
                            )
                        }
                    }
                }
            }
        }
        // This runs for every event, with or without a draft, so the timelapse model always sees
        // the session's current draft path, null included.
        presenterState.updateDraftPath()
    }

    fun applyColorToBrush(refreshList: Boolean) {
        val color = ColorSettingsModel.getInstance().color
        // The color goes onto the selected brush of the open category's list. It is then stored
        // in the brush tool's configuration.
        val selectedItem = BrushCategories.brushCategoryCache.firstOrNull { it.isSelectedForBrush }
        // Only the first selected entry is recolored; if none is selected, only the stored brush
        // configuration changes.
        selectedItem?.color = color
        // Read, change, then store back, so the brush tool's saved configuration carries the
        // palette color.
        val config = BrushConfigStore.getBrushConfiguration(TOOL_TYPE.BRUSH)
        config.brushInfo.color = color
        BrushConfigStore.setBrushConfiguration(config, TOOL_TYPE.BRUSH)
        if (refreshList) {
            // The list is redrawn only while the drawing view's listener exists and is not
            // detached.
            val belveNia = (state as PelsaTiaPresenterContext).drawingView?.listener
            if (belveNia != null && !belveNia.isDetached) {
                belveNia.brushAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun updateBrushColor(info: SpenSettingBrushInfo) {
        val context = state as PelsaTiaPresenterContext
        // When brushes do not keep their own color, the palette color overwrites the info before
        // the color view shows it; otherwise the brush's stored color is shown.
        if (!com.sec.penup.internal.tool.DrawingUtils.isBrushRemembersColor()) {
            info.color = ColorSettingsModel.getInstance().color
        }
        context.colorView?.setSelectedColor(info.color)
        context.colorView?.refreshSelectedColor()
    }

}
