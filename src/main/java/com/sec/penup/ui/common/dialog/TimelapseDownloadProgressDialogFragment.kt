/*
 * Downloads a timelapse video from the URL argument while a non-cancelable dialog shows the
 * percentage, then copies the file into the gallery under the name argument. setupDialogArguments
 * starts the download in the fragment's lifecycleScope. On success, the file is saved off the main
 * thread, the temporary file is deleted, a result toast is shown and the dialog dismisses. The
 * cancel button goes through DialogClickListener, which sets isDownloadStarted and cancels the
 * downloader's call, so a failure after that dismisses without a toast. onDestroy cancels the call
 * as well.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artwork.TimelapseVideoDownloader
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows download progress as a percentage, then saves the downloaded video to the gallery.
 */
class TimelapseDownloadProgressDialogFragment : WinsetBaseAlertDialogFragment() {

    val videoDownloader = TimelapseVideoDownloader()
    /**
     * Set to true by the cancel button before it cancels the call, so the failure handler then
     * skips its error toast.
     */
    var isDownloadStarted = false
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, false)
        builder.setTitle(getFileName())

        val contentView = UiUtils.getContentView(activity)
        @Suppress("InflateParams")
        val progressLayout = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_timelapse_video_progress, contentView, false)

        progressBar = progressLayout.findViewById(R.id.progress_bar)
        percentText = progressLayout.findViewById(R.id.percent_text)
        // Starts the bar at 0 and the text at "0%" before any progress arrives.
        updateProgress(0)

        builder.setView(progressLayout)
        // Kind 12 has no branch of its own in DialogClickListener, so it reaches the default
        // branch, which stops this download.
        builder.setNegativeButton(R.string.cancel, DialogClickListener(this, 12))
        return builder
    }

    private fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        percentText?.text = "$progress%"
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
        // The fragment's flag is what the shown dialog takes, so back does not cancel it.
        isCancelable = false
    }

    override fun onDestroy() {
        // Stops an unfinished request when the fragment is destroyed.
        videoDownloader.call?.cancel()
        super.onDestroy()
    }

    override fun setupDialogArguments(bundle: Bundle?) {
        val args = arguments ?: return
        // A missing or null URL reads as empty, so newInstance(null, ...) dismisses at once
        // without downloading.
        val videoUrl = args.getString(ARGUMENT_VIDEO_URL, "") ?: ""
        if (videoUrl.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        startDownload(videoUrl)
    }

    private fun startDownload(videoUrl: String) {
        // lifecycleScope ends the coroutine along with the fragment, so the progress and result
        // callbacks below do not outlive it.
        lifecycleScope.launch(Dispatchers.Main) {
            val appContext = requireContext().applicationContext
            val result = videoDownloader.downloadVideo(appContext, videoUrl) { progress ->
                progressBar?.progress = progress
                percentText?.text = "$progress%"
            }
            result.onSuccess { tempFile ->
                val appContext = requireContext().applicationContext
                // The save runs on the IO dispatcher, and the temporary file is deleted whether or
                // not the save succeeded.
                val exported = withContext(Dispatchers.IO) {
                    val result = VideoFileUtils.saveToGallery(appContext, tempFile.path, "${getFileName()}.mp4")
                    tempFile.delete()
                    result
                }
                // The saved flag picks the toast: true gives the saved message, and false gives
                // the download-failed message.
                UiUtils.showToastFromResource(
                    context,
                    if (exported) R.string.timelapse_video_saved_to_gallery else R.string.timelapse_download_failed,
                    Toast.LENGTH_SHORT
                )
                dismissAllowingStateLoss()
            }
            result.onFailure {
                // Because a user cancel sets isDownloadStarted, only other failures show the long
                // toast.
                if (!isDownloadStarted) {
                    UiUtils.showToastFromResource(context, R.string.timelapse_download_failed, Toast.LENGTH_LONG)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Strips one trailing dot and then a trailing ".mp4", because the save appends ".mp4". For
     * example, "clip.mp4." becomes "clip". An absent or empty title, or one that was only ".mp4",
     * falls back to DEFAULT_FILE_NAME.
     */
    private fun getFileName(): String {
        val args = arguments ?: return DEFAULT_FILE_NAME
        var filename = args.getString(DIALOG_TITLE_KEY) ?: ""
        if (filename.endsWith(".")) {
            filename = filename.substring(0, filename.length - 1)
        }
        if (filename.endsWith(".mp4")) {
            filename = filename.substring(0, filename.length - 4)
        }
        if (filename.isEmpty()) filename = DEFAULT_FILE_NAME
        return filename
    }

    companion object {
        private const val DIALOG_TITLE_KEY = "title"
        private const val ARGUMENT_VIDEO_URL = "video.url"
        private const val DEFAULT_FILE_NAME = "ArtworkVideoMaker"

        /**
         * Either value may be null. A null URL makes setup dismiss at once, and a null name gives
         * the default file name and title.
         */
        fun newInstance(url: String?, name: String?): TimelapseDownloadProgressDialogFragment {
            return TimelapseDownloadProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_VIDEO_URL, url)
                    putString(DIALOG_TITLE_KEY, name)
                }
            }
        }
    }
}
