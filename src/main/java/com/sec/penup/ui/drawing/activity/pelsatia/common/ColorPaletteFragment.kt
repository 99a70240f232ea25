/*
 * Builds and shows three confirmation dialogs and a video player dialog for a drawing activity
 * held by weak reference. Each show method makes a new dialog, stores it in its field, sets its
 * texts and listener, and passes it to AppUtils.showWinsetFragment. The event dialog reports to
 * eventRouter and the video dialog to dispatcher, and both are built with this helper and 22.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import androidx.fragment.app.FragmentActivity
import app.migration.CallbackDispatcher
import com.sec.penup.common.ComponentHolder
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import app.dialog.ConfirmDialog
import app.dialogs.VideoPlayerDialog
import app.observer.EventRouter
import app.util.AppUtils
import java.lang.ref.WeakReference
import android.text.format.DateUtils
import callback.ResultCallback
import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel
import com.sec.penup.R

/** The timelapse screen's name for this dialog helper (TimelapseRecordingController, VideoPlayerDialog). */
typealias TimelapseDialogHelper = ColorPaletteFragment

class ColorPaletteFragment(activity: SpenProDrawingActivity?, val holder: ComponentHolder?) {
    var router: EventRouter? = null
    var videoDialog: VideoPlayerDialog? = null
    var socialDialog: ConfirmDialog? = null
    var resultDialog: ConfirmDialog? = null
    var eventDialog: ConfirmDialog? = null
    /**
     * Set as the video dialog's callback in showVideoDialog.
     */
    val dispatcher = CallbackDispatcher(this, 22)
    val eventRouter = EventRouter(this, 22)
    /**
     * Weak, so each confirm-dialog method returns without showing anything once the activity is
     * gone.
     */
    val activityRef = WeakReference(activity)

    fun showEventDialog() {
        val activity = activityRef.get() ?: return
        eventDialog = ConfirmDialog()
        eventDialog?.listener = eventRouter
        eventDialog?.messageRes = activity.getString(R.string.color_palette_event_message)
        eventDialog?.negativeText = activity.getString(R.string.color_palette_event_later)
        eventDialog?.positiveText = activity.getString(R.string.color_palette_event_join)
        eventDialog?.neutralEnabled = false
        AppUtils.showWinsetFragment(activity as FragmentActivity?, eventDialog)
    }

    fun showSocialDialog() {
        val activity = activityRef.get() ?: return
        socialDialog = ConfirmDialog()
        // This dialog has only a positive button, and its clicks go to a DrawingHelper made for
        // it.
        socialDialog?.listener = DrawingHelper(5)
        socialDialog?.messageRes = activity.getString(R.string.color_palette_social_message)
        socialDialog?.negativeEnabled = false
        socialDialog?.neutralEnabled = false
        socialDialog?.positiveText = activity.getString(R.string.distort)
        AppUtils.showWinsetFragment(activity as FragmentActivity?, socialDialog)
    }

    fun showResultDialog(onClickListener: ResultCallback?) {
        val activity = activityRef.get() ?: return
        // A null listener builds no dialog: resultDialog is set to null and nothing is shown.
        val dialog = onClickListener?.let { ConfirmDialog().apply { listener = it } }
        resultDialog = dialog
        if (dialog != null) {
            dialog.messageRes = activity.getString(R.string.color_palette_result_message)
            dialog.positiveText = activity.getString(R.string.color_palette_event_join)
            dialog.negativeText = activity.getString(R.string.color_palette_result_close)
            dialog.neutralEnabled = false
            AppUtils.showWinsetFragment(activity as FragmentActivity?, resultDialog)
        }
    }

    /**
     * Fills the video dialog from the latest recording before showing it.
     */
    fun showVideoDialog() {
        videoDialog = VideoPlayerDialog().apply {
            callback = dispatcher
        }

        // The latest video is TimelapseModel's recorder. Without one, the param holder's slots
        // stay unset and the dialog receives nulls.
        val timeLapseParam = holder?.let {
            val latestVideo = TimelapseModel.recorder
            ComponentHolder(null, 9, null, null).apply {
                if (latestVideo != null) {
                    primary = latestVideo.outputPath
                    // The duration is shown in seconds as elapsed time: 125000 ms becomes 125 s,
                    // shown as 02:05. Missing video info gives 00:00.
                    secondary = DateUtils.formatElapsedTime((latestVideo.outputPath?.let { VideoFileUtils.extractVideoInfo(it)?.durationMs } ?: 0L) / 1000L)
                    val file = latestVideo.outputFile
                    // File size rounded to two decimals, in KB below 1 MB, else in MB
                    tertiary = if (file != null) {
                        // Example: 1,572,864 bytes is 1536 KB, which is at least 1024, so it shows
                        // as 1.5 MB; 524,288 bytes shows as 512.0 KB.
                        val sizeKb = file.length() / 1024.0
                        if (sizeKb < 1024.0) {
                            "${Math.round(sizeKb * 100.0) / 100.0} KB"
                        } else {
                            "${Math.round(sizeKb / 1024.0 * 100.0) / 100.0} MB"
                        }
                    } else {
                        ""
                    }
                }
            }
        }
        // The param is null only when holder is null; the dialog's fields then stay as they were
        // created.
        if (timeLapseParam != null) {
            videoDialog?.let {
                it.videoPath = timeLapseParam.primary as String?
                it.videoTime = timeLapseParam.secondary as String?
                it.fileSize = timeLapseParam.tertiary as String?
            }
        }
        // Unlike the confirm-dialog methods, this one still shows when the activity reference has
        // been cleared, and passes null on.
        AppUtils.showWinsetFragment(activityRef.get() as FragmentActivity?, videoDialog)
    }
}
