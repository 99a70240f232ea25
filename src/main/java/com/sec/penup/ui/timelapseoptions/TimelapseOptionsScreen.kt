/*
 * Draws the timelapse options from the activity's view model state. It collects uiState, embeds
 * the given player view, then lists every TimelapseLength entry as a selectable radio row and, if
 * hasVeBgm, a soundtrack row. Row taps go back to the view model through selectLength or
 * setCustomLength, and the new state recomposes the screen. The soundtrack row launches through
 * the launcher the activity holds.
 */
package com.sec.penup.ui.timelapseoptions

import android.content.ComponentName
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.R
import com.sec.penup.common.timelapse.TimelapseLength
import timelapse.isValidForDraft

/**
 * The options screen: the player at the video's ratio, one row per timelapse length (a preset
 * longer than the video is disabled) and, when the soundtrack picker is installed, the soundtrack row.
 */
@Composable
fun TimelapseOptionsScreen(
    activity: TimelapseOptionsActivity,
    playerView: PlayerView,
    videoRatio: Float,
    hasVeBgm: Boolean,
) {
    val viewModel = activity.viewModel
    // collectAsState makes every state change recompose this function, so the selected row and the
    // custom seconds shown follow the view model.
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The factory returns the PlayerView passed in, and its height follows width divided by
        // videoRatio; for example, a 360dp width at ratio 0.75 gives a 480dp height.
        AndroidView(factory = { playerView }, modifier = Modifier.fillMaxWidth().aspectRatio(videoRatio))
        TimelapseLength.entries.forEach { length ->
            val seconds = length.seconds
            // A length with seconds uses its plural label with that count as both quantity and
            // argument, so the 30-second preset passes 30; a length without seconds uses its plain
            // string.
            val label = if (seconds != null) pluralStringResource(length.labelResId, seconds, seconds) else stringResource(length.labelResId)
            val customSeconds = state.customLengthSeconds
            // isValidForDraft checks the length against the video duration; a disabled row takes
            // no taps through selectable.
            val enabled = length.isValidForDraft(state.videoDurationMs)
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(selected = length == state.selectedLength, enabled = enabled) {
                        // CUSTOM keeps its seconds, or starts at the longest the video allows.
                        if (length == TimelapseLength.CUSTOM) {
                            (customSeconds ?: state.toClampedSeconds())?.let { viewModel.setCustomLength(it) }
                        } else {
                            viewModel.selectLength(length)
                        }
                    }
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null, so the whole row takes the tap through selectable and the radio
                // only shows the state.
                RadioButton(selected = length == state.selectedLength, onClick = null, enabled = enabled)
                Column(Modifier.padding(start = 16.dp)) {
                    Text(label)
                    // The seconds line shows only once a custom length exists; a custom length of
                    // 12 shows the plural text with 12.
                    if (length == TimelapseLength.CUSTOM && customSeconds != null) {
                        Text(pluralStringResource(R.plurals.timelapse_length_n_seconds, customSeconds, customSeconds))
                    }
                }
            }
        }
        if (hasVeBgm) {
            // Shows the chosen soundtrack's name, or the no-soundtrack text when none is chosen.
            Text(
                state.selectedSoundtrack?.name ?: stringResource(R.string.no_soundtrack),
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The video editor's soundtrack picker, told the current soundtrack's name.
                        @Suppress("UNCHECKED_CAST")
                        (activity.soundtrackPicker.target as ActivityResultLauncher<Intent>).launch(
                            Intent(Intent.ACTION_PICK)
                                .setComponent(ComponentName("com.sec.android.app.ve.vebgm", "com.sec.android.app.ve.vebgm.activity.VEBGMPickerActivity"))
                                .setType("audio/*")
                                .putExtra("SelectedBGM", state.selectedSoundtrack?.name ?: "")
                                .putExtra("IsDoneVisible", true),
                        )
                    }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            )
        }
    }
}
