/*
 * Drives timelapse recording for a drawing screen. It starts a VideoRecorder that writes to a
 * timestamped MP4 in the app's external Movies folder, stops and finishes that recording, and
 * opens TimelapsePreviewActivity with the resulting paths. Recording state lives in two places
 * that must agree: model.elapsedFrames, which is 0 when idle and set to 1 once a start succeeds,
 * and the static TimelapseModel.recorder, which every presenter instance shares. Slow work runs in
 * the lifecycleScope of the view's target behind a progress dialog, so activity-bound steps do
 * nothing while view is null or its target is not a BaseActivity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Pair
import android.widget.Toast
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import com.sec.penup.common.timelapse.TimelapseFileInfo
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.LowMemoryAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.PresenterAction
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingCallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapsePreviewActivity
import com.sec.penup.ui.drawing.tool.VideoRecorder
import java.io.File
import kotlinx.coroutines.launch

class ProDrawingTimelapsePresenter {

	val model: TimelapseModel = TimelapseModel(PenUpApp.getInstance().applicationContext)

	var view: DrawingCallbackAdapter? = null

	/**
	 * Zeroing the counter is what lets startRecording run again later; with no recorder, only the
	 * counter changes.
	 */
	fun resetRecording() {
		model.elapsedFrames = 0

		TimelapseModel.recorder?.apply {
			releasePendingBitmaps()
			finishRecording()
		}
	}

	// reset recording status and delete current-used files
	fun deleteTimelapseFiles() {
		// The recorder is finished first, and then the default file and the cached preview file
		// are deleted.
		resetRecording()
		model.getDefaultFilePath()?.let {
			File(it).delete()
		}
		model.context.cacheDir?.path?.let {
			File("$it/timelapse_preview.mp4").delete()
		}
	}

	fun onTimelapseMenuSelected(getCurrentTemporaryArtwork: () -> Pair<Int, Int>?, actionAfterStop: () -> Unit) {
		var isStopped = tryStopRecording(actionAfterStop)
		// The file must be saved before preview when a recording was stopped just now, or when an
		// earlier timelapse file still exists next to the default file; otherwise an existing file
		// is opened directly.
		val shouldShowPreview = isStopped || model.getTimelapsePath()?.let { path ->
			File(path).exists() && model.hasDefaultFile()
		} ?: false

		val artworkSize = getCurrentTemporaryArtwork.invoke()
		if (shouldShowPreview) {
			if (!CommonUtils.hasEnoughStorage()) {
				view?.let { ref ->
					(ref.target as? FragmentActivity)?.let {
						LowMemoryAlertDialogFragment().show(it.supportFragmentManager, "com.sec.penup.ui.common.dialog.f2")
					}
				}
				return
			}
			// A recording this call stopped is finished into the default file (merged with an earlier
			// one) in the coroutine. The completion then receives the path to preview, which may be null.
			runWithProgressDialog({
				model.getPreviewFilePathWithSave(isStopped)
			}, {
				openPreview(artworkSize, it as? String)
			})
		} else {
			// The default file is preferred, then the timelapse path, each only if it exists on
			// disk; if neither exists, the preview opens with a null path.
			val previewStringPath = model.getDefaultFilePath()?.run {
				File(this).takeIf { it.exists() }
			}?.path ?: model.getTimelapsePath()?.run {
				File(this).takeIf { it.exists() }
			}?.path
			openPreview(artworkSize, previewStringPath)
		}
	}

	// stops an ongoing recording, returns true when it has been stopped
	fun tryStopRecording(actionAfterStop: () -> Unit): Boolean {
		// Returns true only when a recording is running, the recorder holds at least one frame and
		// storage permission is granted. A recorder with no frames is reset and reported as not
		// stopped, and a refused permission leaves the recording running.
		if (model.elapsedFrames != 0) {
			val task = TimelapseModel.recorder
			if (task == null || task.frameCount <= 0) {
				resetRecording()
				return false
			} else {
				val hasPermission = (view?.target as? BaseActivity)?.let {
					PelsaTiaUtils.ensureStoragePermission(it, 5019)
				} ?: false
				if (!hasPermission) return false
			}
			// Once the counter is back to 0, any further call returns false, so the same recording
			// is not stopped twice.
			model.elapsedFrames = 0
			if (TimelapseModel.recorder?.frameCount?.let { it > 0 } == true) {
				for (i in 0 until 5) {
					actionAfterStop()
				}
			}
			return true
		} else {
			return false
		}
	}

	/**
	 * Runs in the target's coroutine scope: successAction if the default recording file exists,
	 * failureAction otherwise, and nothing when there is no BaseActivity target.
	 */
	fun checkRecordedTimelapse(postTitle: PresenterAction, successAction: PresenterAction, failureAction: () -> Any?) {
		view?.let { ref ->
			(ref.target as? BaseActivity)?.lifecycleScope
		}?.launch {
			val recordedPath = model.getDefaultFilePath()
			if (recordedPath != null && File(recordedPath).exists()) {
				successAction.invoke()
			} else {
				failureAction.invoke()
			}
		}
	}

	fun stopRecording(actionAfterStop: () -> Unit) {
		if (tryStopRecording(actionAfterStop)) {
			runWithProgressDialog({
				TimelapseModel.recorder?.finishRecording()
			}, {
			})
		}
	}

	// after a draft save stopped the recording: a save in the middle of drawing records on, a final one leaves it stopped
	fun complete(isFinalSave: Boolean, initializeCurrentRecordingStatusIfNeeded: () -> Unit) {
		if (!isFinalSave && model.isRecording) {
			startRecording { initializeCurrentRecordingStatusIfNeeded.invoke() }
		}
	}

	/**
	 * Shows the dialog, runs runToDo in a coroutine, hides the dialog and then hands the result to
	 * completion. If there is no BaseActivity target at launch, neither runToDo nor completion
	 * runs.
	 */
	fun runWithProgressDialog(runToDo: suspend () -> Any?, completion: (Any?) -> Unit) {
		view?.let { target ->
			(target.target as? BaseActivity)?.run {
				ProgressAndAccountHelpers.showDrawingProgressDialog(this, true, UiUtils.shouldUseTwoPane(this))
			}
		}
		view?.let { target ->
			(target.target as? BaseActivity)?.lifecycleScope
		}?.launch {
			val result = runToDo()
			view?.let { target ->
				(target.target as? BaseActivity)?.run {
					ProgressAndAccountHelpers.showDrawingProgressDialog(this, false, UiUtils.shouldUseTwoPane(this))
				}
			}
			completion(result)
		}
	}

	fun startRecording(completion: () -> Unit) {
		// A nonzero counter means a recording is already running, so a second start is ignored.
		if (model.elapsedFrames != 0) return

		val timelapseFilePath = model.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.let {
			"${it.path}/PENUP_Timelapse_${DrawingUtils.currentTimestampFileName()}.mp4"
		}
		// The path is null when the external Movies folder is unavailable; an error toast is shown
		// and nothing starts.
		if (timelapseFilePath == null) {
			view?.let {
				UiUtils.showToastFromResource(PenUpApp.getInstance().applicationContext, R.string.save_recording_error, Toast.LENGTH_SHORT)
			}
			return
		}

		// The completion runs before the recorder starts, even when the start later fails.
		completion.invoke()

		// One recorder is created and reused across recordings; only its output file changes.
		if (TimelapseModel.recorder == null) {
			TimelapseModel.recorder = VideoRecorder()
		}
		TimelapseModel.recorder?.apply {
			try {
				val file = File(timelapseFilePath)
				outputFile = file
				outputPath = file.canonicalPath
			} catch (e: NullPointerException) {
				CommonUtils.logError("b", e)
			}
			try {
				startRecording()
				model.elapsedFrames = 1
				return
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		// Reached only when the start threw; the toast and reset leave the presenter idle.
		view?.let {
			UiUtils.showToastFromResource(PenUpApp.getInstance().applicationContext, R.string.save_recording_error, Toast.LENGTH_SHORT)
		}
		resetRecording()
	}

	// move to preview activity
	fun openPreview(expectCardSize: Pair<Int, Int>?, timelapsePath: String?) {
		val view = view ?: return
		val isRecording = model.isRecording
		val defaultFilePath = model.getDefaultFilePath()
		val existingFilePath = model.getTimelapsePath()?.run {
			this.takeIf { File(this).exists() }
		}
		// Width over height of the artwork: for example, (1200, 1600) gives 0.75, and a null size
		// or zero height falls back to 1.0.
		val scale = expectCardSize?.takeIf { it.second > 0 }?.run {
			first / second.toFloat()
		} ?: 1.0F
		(view.target as? BaseActivity)?.apply {
			val intent = Intent(this, TimelapsePreviewActivity::class.java).also {
				it.putExtra("IS_TIMELAPSE_ON", isRecording)
				it.putExtra("CANVAS_RATIO", scale)
				it.putExtra("FILE_INFO", TimelapseFileInfo(timelapsePath, defaultFilePath, existingFilePath))
				it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			}
			startActivityForResultChecked(intent, 6014, false)
		}
	}

	fun restoreState(savedInstanceState: Bundle?, initializeCurrentRecordingStatusIfNeeded: () -> Unit) {
		// Acts only when the bundle holds the timelapse key; a saved true restarts recording.
		savedInstanceState?.run {
			if (this.containsKey("KEY_IS_TIMELAPSE_ON")) {
				model.isRecording = getBoolean("KEY_IS_TIMELAPSE_ON", false)
				if (model.isRecording) {
					startRecording {
						initializeCurrentRecordingStatusIfNeeded.invoke()
					}
				}
			}
		}
	}

	fun onTimelapseEnabledChanged(isEnabled: Boolean, initializeCurrentRecordingStatusIfNeeded: () -> Unit) {
		// Recording starts only when the toggle is on and model.isRecording is also set; every
		// other case stops it.
		if (!isEnabled || !model.isRecording) {
			// Finishes and releases any recording in progress, then drops the shared recorder reference.
			resetRecording()
			TimelapseModel.recorder = null
			return
		}
		startRecording {
			initializeCurrentRecordingStatusIfNeeded.invoke()
		}
	}

	companion object {
		val TAG = ProDrawingTimelapsePresenter::class.java.canonicalName ?: "ProDrawingTimelapsePresenterImpl"
	}

}
