/*
 * Shows the file name and progress of a timelapse video download, and starts the download when the
 * dialog starts. Artwork and file name come from saved state or arguments and are saved again.
 * onStart launches TimelapseVideoDownloader once in lifecycleScope, and onDestroy cancels its
 * call.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.TimelapseVideoDownloader
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimelapseDownloadProgressDialogFragment :
    WinsetBaseAlertDialogFragment() {
    private val callHolder = TimelapseVideoDownloader()
    private var artwork: ArtworkItem? = null
    private var fileName: String? = null
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var downloadJob: Job? = null
    private var isDownloadStarted = false

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        return requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setTitle(R.string.download_timelapse_dialog_title)
            builder.setNegativeButton(R.string.dialog_cancel, DialogClickListener(this@TimelapseDownloadProgressDialogFragment, 12))
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timelapse_download_progress, null)
            dialogView.findViewById<TextView>(R.id.timelapse_download_file_name).text = getFileName()
            progressBar = dialogView.findViewById(R.id.timelapse_download_progress_bar)
            percentText = dialogView.findViewById(R.id.timelapse_download_progress_percent)
            builder.setView(dialogView)
            builder
        }
    }

    override fun configureDialog(
        bundle: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    /**
     * Builds the name once and caches it, so later calls and saved state reuse the same timestamp.
     * The stamp is ten digits, two each for year, month, day, 24-hour hour and minute, and
     * Locale.US keeps them ASCII.
     */
    private fun getFileName(): String {
        fileName?.let { return it }
        val dateStr = SimpleDateFormat("yyMMddHHmm", Locale.US).format(Date())
        return getString(R.string.timelapse_download_file_name_format, dateStr).also {
            fileName = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("item", artwork)
        outState.putString("file_name", fileName)
    }

    override fun setupDialogArguments(bundle: Bundle?) {
        // A non-null saved bundle takes precedence over the fragment arguments for both keys.
        artwork = (bundle ?: arguments)?.getParcelable("item")
        fileName = (bundle ?: arguments)?.getString("file_name")
    }

    override fun onDestroy() {
        callHolder.call?.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Prevents a relaunch on every onStart after the dialog comes back from the background. A
        // recreated fragment starts with a null job and launches again.
        if (downloadJob == null) {
            val url = artwork?.video?.playbackUrl
            if (url == null) {
                // Without artwork or a playback URL there is nothing to download, so the dialog
                // closes, without throwing even if state was already saved.
                dismissAllowingStateLoss()
            } else {
                downloadJob = lifecycleScope.launch { callHolder.startDownload(this@TimelapseDownloadProgressDialogFragment, url) }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
