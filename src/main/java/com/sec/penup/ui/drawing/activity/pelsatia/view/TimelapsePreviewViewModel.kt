package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.sec.penup.common.timelapse.TimelapseFileInfo
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.tool.DrawingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.PermissionUtils

class TimelapsePreviewViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
    private val uiState: MutableStateFlow<TimelapsePreviewUiState>,
    private val exportChannel: SendChannel<TimelapseEvent>,
) : AndroidViewModel(application) {

    /**
     * Exports the preview video and reports the result through the event channel.
     */
    fun exportTimelapse(previewVideoPath: String) {
        viewModelScope.launch {
            // The operation is set before the IO work starts. It returns to IDLE before any event
            // is sent, so a receiver of the event already sees IDLE.
            uiState.update { it.copy(operation = TimelapseFileOperation.EXPORTING) }

            // Copying to the gallery is file IO, so it runs off the main thread.
            val exportSucceeded = withContext(Dispatchers.IO) {
                exportPreviewVideo(previewVideoPath)
            }
            uiState.update { it.copy(operation = TimelapseFileOperation.IDLE) }

            if (exportSucceeded) {
                AnalyticsTracker.sendEvent("DrawingTool", "TIMELAPSE_SAVED", null)
                PermissionUtils.logMoreOption(SamsungAnalyticsSender.DrawingMoreOptions.TIMELAPSE_SAVED)
                // Analytics run only on success, and always before the success event is sent.
                exportChannel.send(TimelapseEvent.EXPORT_SUCCEEDED)
            } else {
                exportChannel.send(TimelapseEvent.EXPORT_FAILED)
            }
        }
    }

    /**
     * Deletes the timelapse files and, on success, clears the saved preview flag.
     */
    fun deleteTimelapse(filesToDelete: TimelapseFileInfo) {
        viewModelScope.launch {
            uiState.update { it.copy(operation = TimelapseFileOperation.DELETING) }

            val deleteSucceeded = withContext(Dispatchers.IO) {
                deleteTimelapseFiles(filesToDelete)
            }

            // A failed delete may still have removed some files, yet hasPreviewVideo stays
            // unchanged.
            if (deleteSucceeded) {
                // Writing the saved state as well means the cleared flag also holds when the state
                // is restored.
                savedState["KEY_HAS_PREVIEW_VIDEO"] = false
                uiState.update { it.copy(hasPreviewVideo = false, operation = TimelapseFileOperation.IDLE) }
                exportChannel.send(TimelapseEvent.DELETE_SUCCEEDED)
            } else {
                uiState.update { it.copy(operation = TimelapseFileOperation.IDLE) }
                exportChannel.send(TimelapseEvent.DELETE_FAILED)
            }
        }
    }

    private fun exportPreviewVideo(previewVideoPath: String): Boolean {
        val targetName = "PENUP_Timelapse_${DrawingUtils.currentTimestampFileName()}.mp4"
        return VideoFileUtils.saveToGallery(
            context = getApplication(),
            sourcePath = previewVideoPath,
            targetFileName = targetName
        )
    }
}
