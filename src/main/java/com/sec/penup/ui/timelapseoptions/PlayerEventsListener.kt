/*
 * Refreshes the timelapse time labels after player events that can move the position, change the
 * timeline or change playback speed, by asking the controls to post an update.
 */
package com.sec.penup.ui.timelapseoptions

import com.google.android.exoplayer2.Player

class PlayerEventsListener(
    private val controls: TimelapseControls,
) : Player.Listener {
    override fun onEvents(
        player: Player,
        events: Player.Events,
    ) {
        if (events.containsAny(
                Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_TIMELINE_CHANGED,
                Player.EVENT_PLAYBACK_PARAMETERS_CHANGED,
            )
        ) {
            controls.postProgressUpdate()
        }
    }
}
