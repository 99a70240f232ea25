/*
 * Draws the timelapse options column: a video player for playerView at aspectRatio, a length
 * picker fed from the current PlaybackState and, only when showSoundtrack is true, a soundtrack
 * section. Each render reads uiState.value, which must hold a PlaybackState, and takes the
 * selected length, custom seconds, video duration, clamped seconds and soundtrack from that one
 * snapshot. Picker, reset and soundtrack actions go back to controller through bound references to
 * its lengthPickerAction, lengthResetAction and soundtrackSelectAction. The soundtrack click goes
 * to onSoundtrackClick unchanged.
 */
package com.sec.penup.ui.timelapseoptions

import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.layout.c0_2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.j
import androidx.compose.runtime.k_2
import androidx.compose.runtime.x2_2
import com.google.android.exoplayer2.ui.PlayerView
import components.AppUtils
import player.BrushPathHelper

/**
 * Runs as a function of a column scope, a composer and a changed-flags Int. The composer passed in
 * must be an h0_2, or the cast in invoke throws.
 */
class TimelapseOptionsColumnContent(
    private val playerView: PlayerView,
    private val aspectRatio: Float,
    private val controller: VideoPlayerViewModel,
    private val showSoundtrack: Boolean,
    private val onSoundtrackClick: () -> Unit,
    uiState: e1_2,
) : (c0_2, k_2, Int) -> Unit {
    private val uiState: x2_2 = uiState

    override fun invoke(
        scope: c0_2,
        composer: k_2,
        changed: Int,
    ) {
        var realChanged = changed
        val composerImpl = composer as h0_2
        // Marks whether the column scope changed since the last composition
        if ((realChanged and 6) == 0) {
            realChanged = realChanged or if (composerImpl.f(scope)) 4 else 2
        }
        // Worked numbers: with changed 0, the step above leaves 4 or 2. 4 and 19 is 0, and 2 and
        // 19 is 2, so the second argument is true either way. With changed 18, 18 and 6 is 2, so
        // no bits are added, and 18 and 19 is 18, which makes it false. When this call returns
        // false, the else branch calls R and nothing is drawn.
        if (composerImpl.O(realChanged and 1, (realChanged and 19) != 18)) {
            val playerModifier = g2_2.o(a1_2(), 0.0f, 391, 1)
            BrushPathHelper.VideoPlayer(playerView, aspectRatio, playerModifier, composer, 0)
            // Throws ClassCastException if uiState holds anything other than a PlaybackState.
            val state = uiState.value as PlaybackState
            val selectedLength = state.selectedLength
            val customLengthSeconds = state.customLengthSeconds
            val videoDurationMs = state.videoDurationMs
            val displayedLengthSeconds = state.toClampedSeconds()
            val lengthChanged = composerImpl.h(controller)
            val onLengthChanged = composerImpl.L()
            val empty = j.a
            // A new bound reference to controller.lengthPickerAction is made and passed to g0 only
            // when h(controller) returns true or L() returns the very object j.a. Otherwise the
            // object L() returned is reused. The reset and soundtrack callbacks below follow the
            // same pattern, each with its own h and L call, in this fixed order.
            val lengthChangedCallback =
                if (lengthChanged || onLengthChanged === empty) {
                    val callback = controller::lengthPickerAction
                    composerImpl.g0(callback)
                    callback
                } else {
                    onLengthChanged
                }
            val lengthReset = composerImpl.h(controller)
            val onLengthReset = composerImpl.L()
            val lengthResetCallback =
                if (lengthReset || onLengthReset === empty) {
                    val callback = controller::lengthResetAction
                    composerImpl.g0(callback)
                    callback
                } else {
                    onLengthReset
                }
            AppUtils.TimelapseLengthPicker(
                selectedLength = selectedLength,
                customLengthSeconds = customLengthSeconds,
                videoDurationMs = videoDurationMs,
                displayedLengthSeconds = displayedLengthSeconds,
                onLengthChanged = lengthChangedCallback as (Any?) -> Unit,
                onReset = lengthResetCallback as (Any?) -> Unit,
                composer = composer,
                changed = 0,
            )
            // Both branches call W, each with its own number, and then p(false), so the two calls
            // stay paired whether or not the soundtrack section is drawn.
            if (showSoundtrack) {
                composerImpl.W(847522861)
                val selectedSoundtrack = state.selectedSoundtrack
                val soundtrackChanged = composerImpl.h(controller)
                val onSelectSoundtrack = composerImpl.L()
                val soundtrackCallback =
                    if (soundtrackChanged || onSelectSoundtrack === empty) {
                        val callback = controller::soundtrackSelectAction
                        composerImpl.g0(callback)
                        callback
                    } else {
                        onSelectSoundtrack
                    }
                AppUtils.SoundtrackSection(
                    selectedSoundtrack = selectedSoundtrack,
                    onSelectSoundtrack = soundtrackCallback as () -> Unit,
                    onSoundtrackClick = onSoundtrackClick,
                    composer = composer,
                    changed = 0,
                )
                composerImpl.p(false)
            } else {
                composerImpl.W(844015955)
                composerImpl.p(false)
            }
        } else {
            composerImpl.R()
        }
    }
}
