/*
 * Forwards time-bar scrubbing to the controls: each scrub event shows the dragged position, and
 * the scrubbing flag held between start and stop keeps player-driven refreshes from overwriting
 * it.
 */
package com.sec.penup.ui.timelapseoptions

import com.google.android.exoplayer2.ui.TimeBar

class ScrubListener(
    private val controls: TimelapseControls,
) : TimeBar.OnScrubListener {
    override fun onScrubMove(
        timeBar: TimeBar,
        position: Long,
    ) = controls.updatePosition(position)

    override fun onScrubStart(
        timeBar: TimeBar,
        position: Long,
    ) {
        controls.scrubbing = true
        controls.updatePosition(position)
    }

    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean,
    ) {
        controls.scrubbing = false
        controls.updatePosition(position)
    }
}
