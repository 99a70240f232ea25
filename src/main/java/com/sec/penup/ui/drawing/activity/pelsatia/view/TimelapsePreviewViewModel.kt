/*
 * Holds the timelapse preview screen's UI state in a state flow seeded from the saved state
 * handle, and sends one-off results through a buffered channel. Export and delete each launch a
 * coroutine in viewModelScope. The coroutine marks the running operation in the state, does the
 * file work on the IO dispatcher, sets the operation back to IDLE and then sends a success or
 * failure event. A successful delete also writes false under the preview key of the saved state.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class TimelapsePreviewViewModel(application: Application, val savedState: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Read only by the no-argument export, which does nothing while this is null.
     */
    var timelapseFile: TimelapseFileInfo? = null

    val _uiState: MutableStateFlow<TimelapsePreviewUiState>
    val uiState: StateFlow<TimelapsePreviewUiState>

    init {
        // Missing keys default to false, so a fresh screen starts with timelapse off and no
        // preview video.
        val wasEnabled = savedState.get<Boolean>("KEY_IS_TIMELAPSE_ENABLED") ?: false
        val hadPreview = savedState.get<Boolean>("KEY_HAS_PREVIEW_VIDEO") ?: false

        val initialState = TimelapsePreviewUiState(wasEnabled, hadPreview)

        _uiState = MutableStateFlow(initialState)
        uiState = _uiState.asStateFlow()
    }

    /**
     * Buffered so that send can return without waiting for a collector; receiveAsFlow hands each
     * event to a single collector.
     */
    val events: Channel<Any> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<Any> = events.receiveAsFlow()

    fun exportTimelapse() {
        // Only one file operation may run at a time
        if (_uiState.value.operation != TimelapseFileOperation.IDLE) {
            return
        }
        // Nothing is exported without a preview video flag and a non-null previewPath.
        if (_uiState.value.hasPreviewVideo) {
            val previewPath = timelapseFile?.previewPath
            if (previewPath != null) {
                // The export runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                exportTimelapse(previewPath)
            }
        }
    }

    /**
     * Exports the preview video and reports the result through the event channel.
     */
    fun exportTimelapse(previewVideoPath: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(operation = TimelapseFileOperation.EXPORTING) }

            val exportSucceeded = withContext(Dispatchers.IO) {
                exportPreviewVideo(previewVideoPath)
            }
            // Set back to IDLE before the event is sent, so a listener reacting to the event
            // already sees no running operation.
            _uiState.update { it.copy(operation = TimelapseFileOperation.IDLE) }

            if (exportSucceeded) {
                // Analytics are sent only when the export succeeds.
                AnalyticsTracker.sendEvent("DrawingTool", "TIMELAPSE_SAVED", null)
                PermissionUtils.sendEvent(SamsungAnalyticsSender.DrawingMoreOptions.TIMELAPSE_SAVED)
                events.send(TimelapseEvent.EXPORT_SUCCEEDED)
            } else {
                events.send(TimelapseEvent.EXPORT_FAILED)
            }
        }
    }

    /**
     * Deletes the timelapse files and, on success, clears the saved preview flag.
     */
    fun deleteTimelapse(filesToDelete: TimelapseFileInfo) {
        viewModelScope.launch {
            _uiState.update { it.copy(operation = TimelapseFileOperation.DELETING) }

            val deleteSucceeded = withContext(Dispatchers.IO) {
                deleteTimelapseFiles(filesToDelete)
            }

            if (deleteSucceeded) {
                // Written to the saved state as well as to the flow, so the init block reads false
                // when the view model is recreated.
                savedState["KEY_HAS_PREVIEW_VIDEO"] = false
                _uiState.update { it.copy(hasPreviewVideo = false, operation = TimelapseFileOperation.IDLE) }
                events.send(TimelapseEvent.DELETE_SUCCEEDED)
            } else {
                // On failure hasPreviewVideo keeps its old value, even though files deleted before
                // the failing one stay removed.
                _uiState.update { it.copy(operation = TimelapseFileOperation.IDLE) }
                events.send(TimelapseEvent.DELETE_FAILED)
            }
        }
    }

    private fun exportPreviewVideo(previewVideoPath: String): Boolean {
        // The name is built from a timestamp string, giving PENUP_Timelapse_<timestamp>.mp4; the
        // Boolean from saveToGallery becomes the export result.
        val targetName = "PENUP_Timelapse_${DrawingUtils.currentTimestampFileName()}.mp4"
        return VideoFileUtils.saveToGallery(
            context = getApplication(),
            cachePath = previewVideoPath,
            fileName = targetName
        )
    }
}
