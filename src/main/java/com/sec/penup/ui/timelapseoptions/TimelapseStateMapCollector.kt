/*
 * Maps each PlaybackState to a pair of whether a soundtrack is selected and whether playback is
 * muted. It emits that pair to upstream, suspending until that emit returns.
 */
package com.sec.penup.ui.timelapseoptions

import kotlinx.coroutines.flow.FlowCollector

class TimelapseStateMapCollector(
    private val upstream: FlowCollector<Pair<Boolean, Boolean>>,
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        val s = value
        val mapped = (s.selectedSoundtrack != null) to s.isMuted
        upstream.emit(mapped)
    }
}
