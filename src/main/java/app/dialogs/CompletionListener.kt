/*
 * Marks its VideoPlayerDialog as finished when playback completes, stopping the progress task and
 * clearing prepared.
 */
package app.dialogs

import android.media.MediaPlayer

class CompletionListener(owner: VideoPlayerDialog) : MediaPlayer.OnCompletionListener {
    val owner: VideoPlayerDialog

    init {
        this.owner = owner
    }

    override fun onCompletion(player: MediaPlayer) {
        owner.finished = true
        owner.cancelProgressTask()
        owner.prepared = false
    }
}
