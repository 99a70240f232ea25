/*
 * Connects the dialog's MediaPlayer to the TextureView's surface. When the surface appears, it
 * loads videoPath, attaches a Surface, prepares asynchronously and registers VideoPreparedListener
 * so playback starts once prepared. When the surface is destroyed, it stops and releases both the
 * player and the Surface.
 */
package app.dialogs

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import java.io.IOException

// Called when the surface is ready to play on
class VideoSurfaceListener(private val owner: VideoPlayerDialog) : TextureView.SurfaceTextureListener {
    private var videoSurface: Surface? = null
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // setDataSource needs a context, so a detached fragment skips setup.
        if (owner.context == null) return

        try {
            val uri = Uri.parse(owner.videoPath)
            owner.mediaPlayer?.let { mp ->
                owner.context?.let { mp.setDataSource(it, uri) }
                // Releases a Surface left from an earlier texture before wrapping the new one.
                videoSurface?.release()
                videoSurface = Surface(surface)
                mp.setSurface(videoSurface)
                mp.prepareAsync()
                mp.setOnPreparedListener(VideoPreparedListener(owner))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        owner.mediaPlayer?.let { mp ->
            try {
                mp.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            // Released even if stop threw; this player cannot be reused afterwards.
            mp.release()
        }
        videoSurface?.release()
        videoSurface = null
        // True lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
