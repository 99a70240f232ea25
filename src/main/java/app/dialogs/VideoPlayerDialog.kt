/*
 * Shows an alert dialog that previews a recorded video in a TextureView, with a progress bar and
 * keep, delete and stop buttons. The MediaPlayer and the surface listener are only set up when the
 * path, time text and size text are all present. After that, VideoSurfaceListener prepares the
 * player, VideoPreparedListener calls startProgressTask, and VideoProgressTask plays the video and
 * reports progress. The fields binding, mediaPlayer, prepared, pausedPosition and finished are
 * state that those helper classes read and write directly. setupDialog runs before
 * super.onCreateDialog, so restored fields are in place before the dialog is built.
 */
package app.dialogs

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.TextureViewBaseBinding
import app.migration.CallbackDispatcher
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.TimelapseDialogHelper
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

/**
 *
 * Provides some logic to show modal-like Dialog with video preview
 *
 */
class VideoPlayerDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    lateinit var binding: TextureViewBaseBinding
    /**
     * The current playback task; startProgressTask replaces it with a new one, and every exit path
     * cancels it.
     */
    var progressTask: VideoProgressTask? = null

    var callback: CallbackDispatcher? = null
    var mediaPlayer: MediaPlayer? = null

    var videoPath: String? = null

    var fileSize: String? = null
    var videoTime: String? = null
    /**
     * When true, onProgressUpdate pins the bar at 100 whatever value is published.
     */
    var finished: Boolean = false
    /**
     * Set once playback has started; later runs seek to pausedPosition instead of starting over,
     * and they keep the bar where it was.
     */
    var prepared: Boolean = false
    /**
     * Playback position in milliseconds, captured in onPause.
     */
    var pausedPosition: Int = 0

    val clickListener = ClickDispatcher(this, 1)

    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    /**
     * Cancel also comes from a touch outside the dialog (see onCreateDialog) and then acts like
     * the stop button: it ends progress and resumes the timelapse.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelProgressTask()
        callback?.startTimelapse()
    }

    /**
     * Each button first cancels progress. Keep and delete reach the recording controller through
     * the helper's router, so those targets must have exactly these types or the casts throw.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                cancelProgressTask()
                callback?.let { target ->
                    (target.target as TimelapseDialogHelper).router?.let { (it.target as TimelapseRecordingController).saveTimelapseVideo() }
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                cancelProgressTask()
                callback?.let { target ->
                    (target.target as TimelapseDialogHelper).router?.let { (it.target as TimelapseRecordingController).stopRecording() }
                }
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                cancelProgressTask()
                callback?.startTimelapse()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cancelProgressTask()

        try {
            mediaPlayer?.let {
                // Pausing an idle player raises IllegalStateException, so it only pauses once the
                // player is prepared or already playing.
                if (prepared || it.isPlaying) {
                    it.pause()
                    // Read after the pause so the next progress task seeks back to this exact
                    // point.
                    pausedPosition = it.currentPosition
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the three strings are saved; a recreated dialog starts with prepared false and plays
     * from the beginning.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.also {
            it.putString("KEY_VIDEO_PATH", videoPath)
            it.putString("KEY_VIDEO_TIME", videoTime)
            it.putString("KEY_FILE_SIZE", fileSize)
        }
    }

    // Restores the video fields from a saved state
    override fun setupDialog(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            videoPath = bundle.getString("KEY_VIDEO_PATH")
            videoTime = bundle.getString("KEY_VIDEO_TIME")
            fileSize = bundle.getString("KEY_FILE_SIZE")
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())

        // Set content and handlers
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.timelapse_preview_dialog, null, false)

        // If any value is missing, no player is made and the dialog shows only its layout and
        // buttons.
        if (videoPath != null && videoTime != null && fileSize != null) {
            mediaPlayer = MediaPlayer()
            binding.textureView.surfaceTextureListener = VideoSurfaceListener(this)
            // Matches the 0–100 percentage that VideoProgressTask publishes.
            binding.progressBar.max = 100
            binding.statusText.text = videoTime
            binding.titleText.text = fileSize

            binding.imageView.setImageResource(if (DisplayUtils.isDarkMode()) R.drawable.ic_seek_pause_selector_dark else R.drawable.ic_seek_pause_selector_light)
            binding.imageView.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.bg_seek_pause_ripple_dark else R.drawable.bg_seek_pause_ripple_light)
            binding.imageView.setOnClickListener(clickListener)
            DisplayUtils.setTooltipFromDescription(binding.imageView)
        }

        builder.setView(binding.root)

        // Set up button handlers
        builder.setPositiveButton(R.string.library_keep, this)
        builder.setNegativeButton(R.string.library_delete, this)
        builder.setNeutralButton(R.string.common_stop, this)

        builder.setOnKeyListener(DialogKeyListener(this, 3))
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        val dialog: AlertDialog = super.onCreateDialog(savedInstanceState)
        mAlertDialog = dialog

        val window = mAlertDialog.window
        val activity = activity

        if (window != null && DisplayUtils.isLargeWidth(activity)) {
            DisplayUtils.setTransparentSystemUi(window)
        }

        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Touching outside triggers onCancel instead of dismissing silently.
        mAlertDialog.setCanceledOnTouchOutside(true)

        return mAlertDialog
    }

    /**
     * cancel(false) does not interrupt the thread; the task's loop polls isCancelled to stop.
     */
    fun cancelProgressTask() {
        progressTask?.let {
            if (!it.isCancelled) {
                it.cancel(false)
            }
        }
    }

    fun startProgressTask() {
        finished = false
        // The bar is reset only on first playback; a resume keeps its current progress.
        if (!prepared) {
            binding.progressBar.progress = 0
        }

        // Each call starts a new task.
        progressTask = VideoProgressTask(this, 0).also {
            it.execute()
        }
    }
}
