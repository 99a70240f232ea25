/*
 * Keeps a PlayerView's position and duration labels showing time divided by the playback speed.
 * attach registers listeners on the controller, its time bar and the player, and detach removes
 * them and clears the held references, so each attach needs a matching detach. Player events are
 * collapsed into one posted refresh, while scrub positions are written straight to the position
 * label and the scrubbing flag stops refreshes from touching it.
 */
package com.sec.penup.ui.timelapseoptions

import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.sec.penup.R
import java.util.Formatter
import java.util.Locale
import kotlin.math.abs

class TimelapseControls(
    private val playerView: PlayerView,
) {
    private var controllerView: PlayerControlView? = null
    private var progressBar: TimeBar? = null
    private var player: Player? = null
    var scrubbing = false

    private val positionText = playerView.findViewById<TextView>(R.id.exo_position)
    private val durationText = playerView.findViewById<TextView>(R.id.exo_duration)
    /**
     * Formatter appends to this shared buffer, so formatTime clears it before each call.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * A single Runnable instance lets removeCallbacks cancel a refresh that is still pending.
     */
    private val progressUpdater = Runnable { updateTimeLabels() }
    private val playerListener = PlayerEventsListener(this)
    private val visibilityListener = PlayerControlVisibilityListener(this)
    private val attachListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = updateTimeLabels()

            override fun onViewDetachedFromWindow(v: View) {
                v.removeCallbacks(progressUpdater)
            }
        }
    private val scrubListener = ScrubListener(this)

    fun attach() {
        // Detaching first means a second attach never registers the same listeners twice.
        detach()
        // If any of these views or the player is missing, nothing is registered and the fields
        // stay null.
        val controller = playerView.findViewById<PlayerControlView>(R.id.exo_controller) ?: return
        val player = playerView.player ?: return
        val progress = playerView.findViewById<View>(R.id.exo_progress) as? TimeBar ?: return
        // On each controller progress tick the labels are rewritten in the speed-scaled format.
        controller.setProgressUpdateListener { _, _ -> updateTimeLabels() }
        controller.addVisibilityListener(visibilityListener)
        controller.addOnAttachStateChangeListener(attachListener)
        progress.addListener(scrubListener)
        player.addListener(playerListener)
        controllerView = controller
        progressBar = progress
        this.player = player
        updateTimeLabels()
    }

    fun detach() {
        controllerView?.let {
            it.removeCallbacks(progressUpdater)
            it.setProgressUpdateListener(null)
            it.removeVisibilityListener(visibilityListener)
            it.removeOnAttachStateChangeListener(attachListener)
        }
        progressBar?.removeListener(scrubListener)
        player?.removeListener(playerListener)
        controllerView = null
        progressBar = null
        player = null
        scrubbing = false
    }

    fun postProgressUpdate() {
        controllerView?.let {
            // Removing before posting collapses a burst of events into one pending refresh, and
            // without an attached controller nothing is posted.
            it.removeCallbacks(progressUpdater)
            it.post(progressUpdater)
        }
    }

    fun updatePosition(position: Long) {
        positionText?.text = formatTime(position)
    }

    private fun formatTime(timeMs: Long): String {
        val speed =
            playerView.player
                ?.playbackParameters
                ?.speed
                ?.takeIf { it > 0 } ?: 1f
        // Media time over speed gives viewing time: 90000 ms at speed 2.0 shows 45000 ms, printed
        // as 00:45, and a missing or non-positive speed counts as 1.
        var displayMs = (timeMs.toDouble() / speed).toLong()
        // A result equal to this one value is shown as zero.
        if (displayMs == -9223372036854775807L) {
            displayMs = 0L
        }
        val prefix = if (displayMs < 0L) "-" else ""

        val totalSeconds = abs(displayMs) / 1000
        @Suppress("MagicNumber")
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        formatBuilder.setLength(0)
        return when {
            // Hours appear only from one hour up: 3725000 ms at speed 1 prints 1:02:05, while
            // -5000 ms prints -00:05.
            hours > 0 -> formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds)
            else -> formatter.format("%s%02d:%02d", prefix, minutes, seconds)
        }.toString()
    }

    fun updateTimeLabels() {
        val player = playerView.player ?: return
        // During a scrub the position label is left to ScrubListener.
        if (!scrubbing) {
            updatePosition(player.currentPosition)
        }
        // A duration equal to this value leaves the duration label unchanged.
        player.duration.takeIf { it != -9223372036854775807L }?.let {
            durationText?.text = formatTime(it)
        }
    }
}
