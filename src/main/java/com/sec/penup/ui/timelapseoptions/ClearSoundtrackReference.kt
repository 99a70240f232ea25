/*
 * Wraps a VideoPlayerViewModel receiver as a no-argument function value; invoking it clears the
 * soundtrack from the state, stops the soundtrack player and disables the soundtrack.
 */
package com.sec.penup.ui.timelapseoptions

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

internal class ClearSoundtrackReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        VideoPlayerViewModel::class.java,
        "clearSoundtrack",
        "clearSoundtrack()V",
        0
    ), () -> Unit {

    override fun invoke() {
        val viewModel = receiver as VideoPlayerViewModel
        viewModel.mutableState.update { it.copy(soundtrack = null) }
        viewModel.soundtrackPlayer.stop()
        viewModel.setSoundtrackEnabled(false)
    }
}
