package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.sec.penup.common.timelapse.TimelapseFileInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * UI state starts from the two saved-state flags. A missing key reads as false.
 */
class TimelapsePreviewViewModel(application: Application, val savedState: SavedStateHandle) : AndroidViewModel(application) {

    var timelapseFile: TimelapseFileInfo? = null

    val _uiState: MutableStateFlow<TimelapsePreviewUiState>
    val uiState: StateFlow<TimelapsePreviewUiState>

    init {
        val wasEnabled = savedState.get<Boolean>("KEY_IS_TIMELAPSE_ENABLED") ?: false
        val hadPreview = savedState.get<Boolean>("KEY_HAS_PREVIEW_VIDEO") ?: false

        val initialState = TimelapsePreviewUiState(wasEnabled, hadPreview)

        _uiState = MutableStateFlow(initialState)
        uiState = _uiState.asStateFlow()
    }

    /**
     * A buffered channel read through receiveAsFlow delivers each event to only one collector. A
     * send suspends only while the buffer is full.
     */
    val events: Channel<Any> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<Any> = events.receiveAsFlow()

    fun exportTimelapse() {
        // Only one file operation may run at a time
        if (_uiState.value.operation != TimelapseFileOperation.IDLE) {
            return
        }
        // Nothing is sent without a preview video flag and a non-null previewPath.
        if (_uiState.value.hasPreviewVideo) {
            val previewPath = timelapseFile?.previewPath
            if (previewPath != null) {
                // The send runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModelScope.launch {
                    events.send(previewPath)
                }
            }
        }
    }
}
