/*
 * Drives the timelapse recording widgets on the drawing screen through one status integer.
 * startRecording sets it to 1, togglePause sets it to 3, and stopRecording, saveTimelapseVideo and
 * discardRecording set it to 0, always through setStatus so TimelapseModel.state follows.
 * startRecording runs a RecordingCountDownTimer from Long.MAX_VALUE, and its ticks write
 * currentTime, from which the elapsed label is derived. Pausing cancels the timer but keeps
 * currentTime, so the next start resumes from the same point. updateStatusView and
 * updateButtonColors redraw the floating icon and the preview bar from status, and saving moves
 * the recorder's output into shared media storage.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.dispatch3.ActionDispatcher
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.SharedUtils
import app.migration.CallbackDispatcher
import com.sec.penup.R
import com.sec.penup.common.ComponentHolder
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.TimelapseDialogHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.databinding.ImageTextBinding2
import app.databinding.ProgressItemBaseBinding
import app.observer.EventRouter
import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel
import com.sec.penup.internal.tool.DrawingUtils as DrawingUtilsEx
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import callback.ResultCallback
import app.util3.DisplayUtils
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference

/**
 * The presenter must be a ProDrawingPresenterImpl, because timeLapseModel casts it during
 * construction; any other DrawingPresenter throws ClassCastException.
 */
class TimelapseRecordingController(
    activity: SpenProDrawingActivity,
    val mainBinding: ProgressItemBaseBinding,
    val previewBinding: ImageTextBinding2,
    presenter: DrawingPresenter
) {
    /**
     * Change this only through setStatus, so previousStatus and TimelapseModel.state stay in
     * step.
     */
    private var status = 0

    /** The current status, read by the stop dialog's buttons (ActionDispatcher kind 22). */
    val state: Int
        get() = status
    /**
     * Status held before the most recent setStatus call.
     */
    var previousStatus = 0
    /**
     * Last value passed to updateLayoutParams, reused when applyTheme lays the bar out again.
     */
    var compact = false
    val presenter: DrawingPresenter = presenter
    /**
     * Weak reference to the activity; updateStatusView, applyTheme, updateButtonColors and
     * updateLayoutParams return early once it has been cleared.
     */
    val activityRef = WeakReference<Activity>(activity)
    /**
     * Milliseconds left on the recording countdown, written on each tick; 0 means no countdown has
     * run, and startRecording replaces it with Long.MAX_VALUE.
     */
    var currentTime: Long = 0
    /** The timelapse parts: primary the TimelapseModel, secondary this controller, tertiary the toolbar. */
    val timeLapseModel: ComponentHolder = ComponentHolder((presenter as ProDrawingPresenterImpl).timelapsePresenter.model, 0, this, (presenter as ProDrawingPresenterImpl).presenterContext.toolbarView)
    /**
     * The running countdown: each startRecording creates a new one, and pause, stop, save and
     * discard cancel it.
     */
    var timer: CountDownTimer? = null
    val dialogHelper: TimelapseDialogHelper = TimelapseDialogHelper(
        activity,
        timeLapseModel
    )

    /**
     * Binds TimelapseClickListener kinds 0, 1 and 2 to the main frame and the preview's left and
     * right frames, then themes the views.
     */
    init {
        val mainFrameListener = TimelapseClickListener(0, this)
        val pauseListener = TimelapseClickListener(1, this)
        val stopListener = TimelapseClickListener(2, this)
        // Dialog events come back to this controller through EventRouter kind 24.
        dialogHelper.router = EventRouter(this, 24)
        val mainFrame = mainBinding.contentFrame
        mainFrame.setTag(6)
        mainFrame.setOnClickListener(mainFrameListener)
        previewBinding.leftFrame.setOnClickListener(pauseListener)
        previewBinding.rightFrame.setOnClickListener(stopListener)

        mainFrame.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.icon_frame_dark else R.drawable.icon_frame)
        // applyTheme ends with updateLayoutParams, which here still sees compact as false.
        applyTheme()
    }

    /**
     * Redraws the floating icon and its accessibility text for status 1, 3 or 4; any other status
     * leaves the views as they are.
     */
    fun updateStatusView() {
        val activity = activityRef.get() ?: return
        when (status) {
            // Status 1 shows every part of the main widget except the progress bar, and spins the
            // icon until it is cleared.
            1 -> {
                mainBinding.iconView.setBackgroundResource(R.drawable.empty_camera_active)
                val recordingDescription = activity.getString(R.string.timelapse_record)
                AccessibilityUtils.setAccessibilityDelegateWithAction(
                    mainBinding.contentFrame,
                    recordingDescription,
                    activity.getString(R.string.acc_double_tap_hint)
                )
                mainBinding.contentFrame.contentDescription = recordingDescription
                DisplayUtils.copyTooltipText(mainBinding.contentFrame)

                mainBinding.rootLayout.visibility = View.VISIBLE
                mainBinding.contentFrame.visibility = View.VISIBLE
                mainBinding.progressBar.visibility = View.INVISIBLE
                mainBinding.iconView.visibility = View.VISIBLE

                val rotationAnimation = AnimationUtils.loadAnimation(activityRef.get(), R.anim.rotate_indefinitely)
                mainBinding.iconView.startAnimation(rotationAnimation)
            }
            3 -> {
                mainBinding.iconView.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.preview_camera_recording_pause_selector_day else R.drawable.preview_camera_recording_pause_selector)
                val pausedDescription = activity.getString(R.string.timelapse_pause)
                AccessibilityUtils.setAccessibilityDelegateWithAction(
                    mainBinding.contentFrame,
                    pausedDescription,
                    activity.getString(R.string.acc_double_tap_hint)
                )
                mainBinding.contentFrame.contentDescription = pausedDescription
                DisplayUtils.copyTooltipText(mainBinding.contentFrame)

                mainBinding.iconView.visibility = View.VISIBLE
                // Stops the rotation that status 1 started on the icon.
                clearSaveAnimation()
            }
            4 -> {
                mainBinding.iconView.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.save_timelapse_dark else R.drawable.save_timelapse)
                val savingDescription = activity.getString(R.string.timelapse_save)
                AccessibilityUtils.setAccessibilityDelegateWithAction(
                    mainBinding.contentFrame,
                    savingDescription,
                    activity.getString(R.string.acc_double_tap_hint)
                )
                DisplayUtils.copyTooltipText(mainBinding.contentFrame)
                // Clears any rotation left over from status 1.
                clearSaveAnimation()
            }
        }
    }

    /**
     * Applies dark or light backgrounds to the preview bar and its two buttons, resets the label
     * colour, and then reapplies margins using the stored compact flag.
     */
    fun applyTheme() {
        val context = activityRef.get() ?: return

        previewBinding.bottomLayout.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.timelapse_recording_bg_day else R.drawable.timelapse_recording_bg)

        previewBinding.rightFrame.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.timelapse_button_bg_dark else R.drawable.timelapse_button_bg)
        previewBinding.rightImage.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.preview_camera_recording_stop_selector_day else R.drawable.preview_camera_recording_stop_selector)
        previewBinding.rightFrame.contentDescription = context.getString(R.string.drawing_timelapse_stop)
        DisplayUtils.copyTooltipText(previewBinding.rightFrame)

        previewBinding.leftFrame.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.timelapse_button_bg_dark else R.drawable.timelapse_button_bg)
        previewBinding.leftImage.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.preview_camera_recording_pause_selector_day else R.drawable.preview_camera_recording_pause_selector)
        DisplayUtils.copyTooltipText(previewBinding.leftFrame)

        previewBinding.label.setTextColor(ContextCompat.getColor(context, R.color.drawing_controller_edittext_text_color))

        updateLayoutParams(compact)
    }

    /**
     * Sets the preview bar's left button and label for the status: 1 offers pause, 3 offers record
     * with a dimmed label, and 4 disables the button; any other status changes nothing.
     */
    fun updateButtonColors() {
        val context = activityRef.get() ?: return
        when (status) {
            1 -> {
                previewBinding.label.setTextColor(ContextCompat.getColor(context, R.color.drawing_controller_edittext_text_color))
                previewBinding.leftFrame.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.timelapse_button_bg_dark else R.drawable.timelapse_button_bg)
                previewBinding.leftFrame.isEnabled = true
                previewBinding.leftImage.isEnabled = true
                previewBinding.leftImage.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.preview_camera_recording_pause_selector_day else R.drawable.preview_camera_recording_pause_selector)
                previewBinding.leftFrame.contentDescription = context.getString(R.string.timelapse_pause)
                DisplayUtils.copyTooltipText(previewBinding.leftFrame)
                DisplayUtils.setAccessibilityButtonLabel(previewBinding.leftFrame, context.getString(R.string.timelapse_pause))
            }
            3 -> {
                // The dimmed label colour depends on dark mode; status 4 uses the same pair.
                val textColor = if (DisplayUtils.isDarkMode()) R.color.color_aa_ffffff else R.color.drawing_controller_edittext_normal_color
                previewBinding.label.setTextColor(ContextCompat.getColor(context, textColor))
                previewBinding.leftImage.setBackgroundResource(R.drawable.empty_camera_active)
                previewBinding.leftFrame.setBackgroundResource(if (DisplayUtils.isDarkMode()) R.drawable.timelapse_button_bg_dark else R.drawable.timelapse_button_bg)
                previewBinding.leftFrame.isEnabled = true
                previewBinding.leftImage.isEnabled = true
                previewBinding.leftFrame.contentDescription = context.getString(R.string.timelapse_record)
                DisplayUtils.copyTooltipText(previewBinding.leftFrame)
                DisplayUtils.setAccessibilityButtonLabel(previewBinding.leftFrame, context.getString(R.string.timelapse_record))
            }
            4 -> {
                val textColor = if (DisplayUtils.isDarkMode()) R.color.color_aa_ffffff else R.color.drawing_controller_edittext_normal_color
                previewBinding.label.setTextColor(ContextCompat.getColor(context.applicationContext, textColor))
                previewBinding.leftFrame.setBackgroundResource(R.drawable.timelapse_button_bg_disabled)
                previewBinding.leftFrame.isEnabled = false
                previewBinding.leftImage.setBackgroundResource(R.drawable.camera_photo_disable)
                previewBinding.leftImage.isEnabled = false
                DisplayUtils.copyTooltipText(previewBinding.leftFrame)
            }
        }
    }

    /**
     * Cancels and detaches animations on the content frame, progress bar and message text, and
     * hides the last two only if they were animating; the icon's animation is left to
     * clearSaveAnimation.
     */
    fun clearAnimations() {
        if (mainBinding.contentFrame.animation != null) {
            mainBinding.contentFrame.animation.cancel()
            mainBinding.contentFrame.clearAnimation()
            mainBinding.contentFrame.animation = null
        }
        if (mainBinding.progressBar.animation != null) {
            mainBinding.progressBar.animation.cancel()
            mainBinding.progressBar.clearAnimation()
            mainBinding.progressBar.animation = null
            mainBinding.progressBar.visibility = View.GONE
        }
        if (mainBinding.messageText.animation != null) {
            mainBinding.messageText.animation.cancel()
            mainBinding.messageText.clearAnimation()
            mainBinding.messageText.animation = null
            mainBinding.messageText.visibility = View.GONE
        }
    }

    /**
     * Starts or resumes only from status 3 or 2; calls in any other status, including 1, return
     * without creating a second timer.
     */
    fun startRecording() {
        if (status != 3 && status != 2) {
            return
        }
        // The countdown starts at Long.MAX_VALUE so the elapsed time can be derived from the remainder.
        if (currentTime == 0L) {
            currentTime = Long.MAX_VALUE
        }
        // On resume the stored remainder is reused: after 90 s of recording and a pause, the new
        // timer starts at Long.MAX_VALUE − 90000, so the label carries on from 1:30.
        val remainingTime = currentTime
        // setStatus runs before the redraws because updateStatusView and updateButtonColors both
        // read status.
        setStatus(1)
        timer = RecordingCountDownTimer(remainingTime, this)
        timer?.start()
        updateStatusView()
        updateButtonColors()

        // When the preview bar is showing and the screen is narrower than medium width, the
        // floating widget is hidden so only the bar remains.
        if (previewBinding.bottomLayout.visibility == View.VISIBLE && !DisplayUtils.isMediumWidth(activityRef.get())) {
            mainBinding.contentFrame.visibility = View.INVISIBLE
        }
        // The recorder's listener becomes a CallbackDispatcher of kind 24 bound to this
        // controller; nothing is set when there is no recorder.
        val dispatcher = CallbackDispatcher(this, 24)
        TimelapseModel.recorder?.listener = dispatcher
    }

    /**
     * Ends recording without saving: the timer is cancelled, both widgets are hidden, the recorder
     * is asked to stop and then finish with false, and the toolbar lays out its buttons again.
     */
    fun stopRecording() {
        // setStatus(0) comes first, so when frames exist the five updateTimeLapse(false) calls
        // happen before the recorder stops.
        setStatus(0)
        if (timer != null) {
            timer!!.cancel()
        }
        mainBinding.contentFrame.visibility = View.GONE
        previewBinding.bottomLayout.visibility = View.GONE
        clearSaveAnimation()

        val recorder = TimelapseModel.recorder
        if (recorder != null) {
            recorder.requestStop()
            recorder.finishRecording(false)
        }

        // The tertiary slot holds the toolbar view given at construction; a null there skips the
        // relayout.
        val toolbar = timeLapseModel.tertiary as ProDraviRenController?
        toolbar?.layoutButtons()
    }

    /**
     * Stops whatever animation the main icon view has, such as the status 1 rotation.
     */
    fun clearSaveAnimation() {
        if (mainBinding.iconView.animation != null) {
            mainBinding.iconView.animation.cancel()
            mainBinding.iconView.clearAnimation()
            mainBinding.iconView.animation = null
        }
    }

    /**
     * Rebuilds state from a Bundle after the activity is recreated; a null bundle, or one without
     * KEY_RECORDING_STATUS, changes nothing.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null || !savedInstanceState.containsKey("KEY_RECORDING_STATUS")) {
            return
        }
        val state = savedInstanceState.getInt("KEY_RECORDING_STATUS")
        // A saved 2 or 3 restarts the countdown from the saved remainder through startRecording,
        // which leaves status at 1.
        setStatus(state)
        currentTime = savedInstanceState.getLong("KEY_RECORDING_CURRENT_TIME")
        if (state == 2 || state == 3) {
            startRecording()
        }

        // Each dialog saved as showing is opened again; the stop dialog reuses the listener of the
        // helper's current resultDialog, which may be null.
        dialogHelper.apply {
            if (savedInstanceState.getBoolean("WAS_TIMELAPSE_PREVIEW_DIALOG_SHOWING", false)) {
                showVideoDialog()
            }
            if (savedInstanceState.getBoolean("WAS_MEMORY_ISSUE_DIALOG_SHOWING", false)) {
                showSocialDialog()
            }
            if (savedInstanceState.getBoolean("WAS_STOP_RECORDING_DIALOG_SHOWING", false)) {
                showResultDialog(resultDialog?.listener)
            }
            if (savedInstanceState.getBoolean("WAS_DISCARD_PREVIEW_DIALOG_SHOWING", false)) {
                showEventDialog()
            }
        }
    }

    /**
     * Pauses only: status 1 or -1 becomes 3 and the timer is cancelled while currentTime keeps the
     * remainder, and startRecording accepts 3 to resume; other statuses are ignored.
     */
    fun togglePause() {
        if (status == 1) {
            setStatus(3)
            timer?.cancel()
            updateStatusView()
            updateButtonColors()
        } else if (status == -1) {
            setStatus(3)
            timer?.cancel()
            clearSaveAnimation()
            clearAnimations()
        }
    }

    /**
     * Stops recording, publishes the recorder's file as an MP4 and shows a success or failure
     * toast; if the permission check fails, the method returns before anything changes.
     */
    fun saveTimelapseVideo() {
        if (!DrawingUtils.ensureCanvasPermission(activityRef.get(), 5019)) {
            return
        }
        // The same teardown as discardRecording: status 0, timer cancelled, widgets hidden and
        // icon animation cleared.
        setStatus(0)
        timer?.cancel()
        mainBinding.contentFrame.visibility = View.GONE
        previewBinding.bottomLayout.visibility = View.GONE
        clearSaveAnimation()
        
        // success stays false when there is no recorder, so that case shows the failure toast.
        var success = false
        val recorder = TimelapseModel.recorder
        
        if (recorder != null) {
            val context = PenUpApp.instance.applicationContext
            // Above Android 9 (API 28) the file is copied into MediaStore's Movies collection; on
            // 9 and below it is renamed into the public Pictures directory.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "PENUP_Timelapse_${DrawingUtilsEx.currentTimestampFileName()}.mp4")
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
                
                val resolver = context.contentResolver
                // insert may return null, in which case nothing is copied and success stays false.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                
                if (uri != null) {
                    try {
                        // use closes both streams even when the copy throws; a null output stream
                        // yields false.
                        success = resolver.openOutputStream(uri).use { outputStream ->
                            FileInputStream(recorder.outputPath).use { inputStream ->
                                if (outputStream == null) {
                                    false
                                } else {
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // file.
                                    val buffer = ByteArray(1024)
                                    var bytesRead: Int
                                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                        outputStream.write(buffer, 0, bytesRead)
                                    }
                                    // From here outputPath is the content URI's path, and that
                                    // value is what the media scan below receives.
                                    recorder.outputPath = uri.path
                                    true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any error during the copy, such as a missing source file, is only
                        // printed, and success stays false.
                        e.printStackTrace()
                    }
                    if (!success) {
                        // A failed copy deletes the MediaStore row that insert created, so no
                        // empty or partial entry is left in the collection.
                        resolver.delete(uri, null, null)
                    }
                }
                MediaScannerConnection.scanFile(context, arrayOf(recorder.outputPath), arrayOf("video/mp4"), null)
                // The source file is deleted only when the copy succeeded.
                if (success) {
                    recorder.outputFile?.delete()
                    recorder.outputPath = null
                }
            } else {
                // The target is Pictures/PENUP_Timelapse_<timestamp>.mp4 in external storage.
                val targetFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PENUP_Timelapse_" + DrawingUtilsEx.currentTimestampFileName() + ".mp4"
                val targetFile = File(targetFilePath)
                // renameTo reports failure by returning false instead of throwing, and a null
                // outputFile also counts as failure.
                success = recorder.outputFile?.renameTo(targetFile) ?: false

                MediaScannerConnection.scanFile(context, arrayOf(targetFilePath), arrayOf("video/mp4"), null)
                // The old path is cleaned up only after a successful rename, so a failed rename
                // keeps the recording.
                if (success) {
                    recorder.outputFile?.delete()
                    recorder.outputPath = null
                }
            }
            
            if (success) {
                // The analytics event is sent only after a successful save.
                AnalyticsTracker.sendEvent("DrawingTool", "TIMELAPSE_SAVED", null as String?)
            }
        }
        
        val resId = if (success) R.string.drawing_timelapse_save else R.string.drawing_timelapse_save_failed
        DisplayUtils.showToastFromResource(PenUpApp.instance.applicationContext, resId, Toast.LENGTH_SHORT)
    }

    /**
     * The value is mirrored into TimelapseModel.state and the prior value is kept. Entering 0 with
     * frames recorded calls updateTimeLapse(false) five times (0..4).
     */
    fun setStatus(status: Int) {
        previousStatus = this.status
        this.status = status
        val primaryModel = timeLapseModel.primary as TimelapseModel
        primaryModel.state = status
        val recorder = TimelapseModel.recorder
        val frameCount = recorder?.frameCount ?: 0
        // The check reads the new status and not the previous one, so the loop runs on every
        // setStatus(0) while frames remain, even when the status was already 0.
        if (frameCount > 0 && this.status == 0) {
            for (i in 0..4) {
                (presenter as DrawingPresenter).updateTimeLapse(false)
            }
        }
    }

    /**
     * Returns true when it handles the back press. With frames recorded, it pauses and shows the
     * stop dialog. Otherwise it stops any active recording, releases the recorder's codec and
     * muxer, and returns false.
     */
    fun handleBack(): Boolean {
        if ((TimelapseModel.recorder?.frameCount ?: 0) > 0) {
            // Pausing stops the countdown while the dialog is open; only status 1 or -1 is
            // changed.
            togglePause()
            // Cancel and button presses in the dialog are forwarded to an ActionDispatcher of kind
            // 22 bound to this controller.
            val stopDialogListener = ActionDispatcher(this, 22)
            dialogHelper.showResultDialog(object : ResultCallback {
                override fun onCancel() = stopDialogListener.onCancel()
                override fun onButtonClick(which: Int) = stopDialogListener.onDialogButtonClick(which)
            })
            return true
        }

        // Reached only when no frames are recorded; a non-idle status is still stopped so that the
        // timer and widgets are torn down.
        if (status != 0) {
            clearAnimations()
            stopRecording()
        }

        val recorder = TimelapseModel.recorder
        if (recorder != null) {
            recorder.frameCount = 0
            // The codec and muxer are released and set to null, so a second call does not release
            // them again.
            if (recorder.codec != null) {
                recorder.codec!!.release()
                recorder.codec = null
            }
            if (recorder.muxer != null) {
                recorder.muxer!!.release()
                recorder.muxer = null
            }
            // The encode thread stops with the recorder.
            recorder.encodeThread?.interrupt()
        }
        return false
    }

    /**
     * Tears down like saveTimelapseVideo but without a permission check, then calls SharedUtils.T0
     * and finishes the recorder with true, where stopRecording passes false; no file is moved.
     */
    fun discardRecording() {
        // With frames recorded, this also triggers the five updateTimeLapse(false) calls.
        setStatus(0)
        timer?.cancel()
        mainBinding.contentFrame.visibility = View.GONE
        previewBinding.bottomLayout.visibility = View.GONE
        clearSaveAnimation()
        
        SharedUtils.T0(activityRef.get(), true, DisplayUtils.isLargeWidth(activityRef.get()))
        
        val recorder = TimelapseModel.recorder
        recorder?.finishRecording(true)
    }

    /**
     * Places the preview bar. On medium-width screens it goes at the top start, with a top margin.
     * Otherwise it goes at the bottom end, with a bottom margin that is smaller when compact and
     * larger on wide-but-not-medium screens to clear the pen button.
     */
    fun updateLayoutParams(compact: Boolean) {
        // The flag is stored before the activity check, so applyTheme can reuse it even when this
        // call returns early.
        this.compact = compact
        val activity = activityRef.get() ?: return
        val resources = activity.resources
        val params = previewBinding.bottomLayout.layoutParams as FrameLayout.LayoutParams
        // The medium-width branch uses this as the top margin; the other branch uses it as the
        // bottom margin.
        var marginBottom = resources.getDimensionPixelSize(R.dimen.cameta_bottom_view_height)
        if (DisplayUtils.isMediumWidth(activity)) {
            params.gravity = Gravity.TOP or Gravity.START
            params.setMargins(0, marginBottom, 0, 0)
            params.marginStart = resources.getDimensionPixelSize(R.dimen.cameta_rec_fps_left_margin_phone_landscape)
        } else {
            if (this.compact) {
                marginBottom = resources.getDimensionPixelSize(R.dimen.drawing_bottom_margin_small_preview)
            }
            // If pen_button_height were 48 px, the padding 16 px and the spacing 8 px, the margin
            // would grow by 8 + 48 + 16 = 72 px on top of the base or compact value.
            if (DisplayUtils.isWideButNotMedium(activity)) {
                val sidePadding = resources.getDimensionPixelSize(R.dimen.drawing_bottom_right_area_padding)
                val penButtonArea = resources.getDimensionPixelSize(R.dimen.pen_button_height) + sidePadding
                marginBottom += resources.getDimensionPixelSize(R.dimen.drawing_pen_button_spacing) + penButtonArea
            }
            params.gravity = Gravity.BOTTOM or Gravity.END
            params.setMargins(0, 0, 0, marginBottom)
            params.marginEnd = activity.resources.getDimensionPixelSize(R.dimen.cameta_rec_fps_right_margin)
        }
        previewBinding.bottomLayout.layoutParams = params
    }
}
