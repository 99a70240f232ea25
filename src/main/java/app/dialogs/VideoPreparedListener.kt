package app.dialogs

import android.media.MediaPlayer

// Called when the video is ready to start
class VideoPreparedListener(private val owner: VideoPlayerDialog) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        // Each preparation starts a new progress task.
        owner.startProgressTask()
    }
}
