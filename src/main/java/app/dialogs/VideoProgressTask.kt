/*
 * An AsyncTask that starts or resumes the dialog's MediaPlayer off the UI thread. It transforms
 * the TextureView so the video fits inside the view with its aspect ratio kept and centred. It
 * then loops, publishing playback as a percentage until it is cancelled or the bar reaches 100.
 * onProgressUpdate writes those values to the bar on the UI thread, and onPostExecute cancels the
 * finished task.
 */
package app.dialogs

import android.content.ComponentCallbacks
import android.graphics.Matrix
import android.os.AsyncTask
import androidx.core.app.JobIntentService

// Mode 0 drives the progress bar of a VideoPlayerDialog; the JobIntentService mode only ends its task.
class VideoProgressTask(val target: ComponentCallbacks, val mode: Int) : AsyncTask<Void?, Int?, Void?>() {
    override fun onCancelled() {
        super.onCancelled()
    }

    override fun onCancelled(aVoid: Void?) {
        when (mode) {
            1 -> target as JobIntentService
            else -> super.onCancelled(aVoid)
        }
    }

    override fun onPostExecute(aVoid: Void?) {
        when (mode) {
            0 -> cancel(false)
            else -> target as JobIntentService
        }
    }

    override fun doInBackground(vararg params: Void?): Void? {
        when (mode) {
            0 -> {
                val dialog = target as VideoPlayerDialog
                val mp = dialog.mediaPlayer ?: return null

                // This branch handles a resume after onPause, which saved the position.
                if (dialog.prepared) { // re-start from pause
                    mp.seekTo(dialog.pausedPosition)
                }
                mp.start()

                // Marks playback as started so the next run resumes instead of resetting the bar.
                dialog.prepared = true
                val width = mp.videoWidth
                val height = mp.videoHeight
                var forceFading = false

                val containerWidth = dialog.binding.textureView.width
                val containerHeight = dialog.binding.textureView.height
                // For example, a 1920×1080 video gives 1080/1920 = 0.5625.
                val ratio = height.toDouble() / width

                var scaleX = containerWidth
                var scaleY = (containerWidth * ratio).toInt()
                // In a 1000×800 view, full width gives a height of 562, which fits, so the size
                // stays 1000×562 with dy = 119. In a 1000×400 view, 562 is too tall, so the size
                // becomes 711×400 with dx = 144.
                if (containerHeight > scaleY) {
                    scaleX = containerWidth
                } else {
                    scaleX = (containerHeight / ratio).toInt()
                    scaleY = containerHeight
                }

                val dx = (containerWidth - scaleX) / 2
                val dy = (containerHeight - scaleY) / 2

                val txMatrix = Matrix()
                dialog.binding.textureView.getTransform(txMatrix)
                // The factors are relative to the view, since TextureView stretches content to
                // fill it. setScale replaces whatever getTransform loaded.
                txMatrix.setScale(scaleX.toFloat() / containerWidth, scaleY.toFloat() / containerHeight)
                txMatrix.postTranslate(dx.toFloat(), dy.toFloat())
                dialog.binding.textureView.setTransform(txMatrix)

                mp.setOnCompletionListener(CompletionListener(dialog))

                var delay = 16
                var elapsed = mp.duration

                // The delay only shrinks the divisor. For a 1000 ms video the delay is 124,
                // elapsed becomes 876, and the bar hits 100 slightly before the real end.
                if (elapsed > 800) {
                    delay = 16 + 108
                } else if (elapsed > 400) {
                    delay = 16 + 84
                } else if (elapsed > 180) {
                    delay = 16 + 64
                } else if (elapsed > 120) {
                    delay = 16 + 54
                } else {
                    // Videos of 120 ms or less skip the loop's percentage and publish 100 once.
                    forceFading = true
                }
                elapsed -= delay

                while (true) {
                    if (isCancelled) {
                        break
                    }
                    if (forceFading) {
                        publishProgress(100)
                        break
                    } else {
                        try {
                            // Integer math: position 438 of 876 gives 50. Player exceptions are
                            // logged, and the loop keeps polling.
                            publishProgress(mp.currentPosition * 100 / elapsed)
                            if (dialog.binding.progressBar.progress >= 100) {
                                break
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (dialog.binding.progressBar.progress > 100) {
                        break
                    }
                }
            }
        }
        return null
    }

    override fun onProgressUpdate(vararg elements: Int?) {
        when (mode) {
            0 -> {
                val dialog = target as VideoPlayerDialog
                // The finished flag wins over any published value.
                if (dialog.finished) {
                    dialog.binding.progressBar.progress = 100
                } else {
                    // Null values leave the bar unchanged.
                    elements[0]?.let { elem ->
                        dialog.binding.progressBar.progress = elem
                    }
                }
            }
            else -> super.onProgressUpdate(*elements)
        }
    }
}
