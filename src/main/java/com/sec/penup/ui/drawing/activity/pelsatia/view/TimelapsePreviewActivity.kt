/*
 * Shows a recorded timelapse preview video in a Compose screen under a collapsing app bar, and
 * lets the user toggle, export or delete it. onCreate reads the file info, canvas ratio and
 * enabled flag from the intent, seeds or repairs the view model's saved state, builds the player
 * view and only then hands everything to TimelapseComposeContent. The composable calls back into
 * requestExport, requestDelete and finishWithTimelapseResult, while export failures come back
 * through the view model's event flow as a toast. The player view, its controls and the options
 * view model's playback are created together and released together in onDestroy.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.timelapse.TimelapseFileInfo
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.LowMemoryAlertDialogFragment
import com.sec.penup.ui.timelapseoptions.TimelapseControls
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseComposables.TimelapseComposeContent
import com.sec.penup.ui.timelapseoptions.VideoPlayerViewModel
import permission.PermissionUtils
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import playback.VideoPlayer

class TimelapsePreviewActivity : BaseActivity() {
    override fun isChallengeScreen(): Boolean = true
    /**
     * Owns the playback object that the stop button, delete and finish callbacks pause or play.
     */
    private val optionsViewModel: VideoPlayerViewModel by viewModels()
    val previewViewModel: TimelapsePreviewViewModel by viewModels()
    private var playerController: TimelapseControls? = null
    @JvmField var appBarLayout: AppBarLayout? = null
    private var appBarOffsetListener: FloatingToolbarOffsetListener? = null
    private val previewState: MutableState<PlayerView?> = mutableStateOf(null)
    @JvmField var pendingExport: Boolean = false
    /**
     * The callback exports only when the permission was granted and pendingExport is true; a
     * denial does nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it && pendingExport) {
                previewViewModel.exportTimelapse()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an info object with all-null fields, so previewPath is
        // null and no player view is built.
        val fileInfo =
            intent.getParcelableExtra<TimelapseFileInfo>("FILE_INFO") ?: TimelapseFileInfo(null, null, null)
        val canvasRatio = intent.getFloatExtra("CANVAS_RATIO", 1f)
        val isTimelapseOn = intent.getBooleanExtra("IS_TIMELAPSE_ON", false)
        val uiState = previewViewModel._uiState
        previewViewModel.timelapseFile = fileInfo
        val savedStateHandle = previewViewModel.savedState
        // The initialized key is present only after a previous creation in the same saved state,
        // so this branch runs on recreation and keeps the stored flags, correcting only the
        // preview flag when the file has been removed meanwhile.
        if (savedStateHandle.contains("KEY_IS_INITIALIZED")) {
            // Restored state: only clear the preview flag when the video file is gone
            val previewPath = fileInfo.previewPath
            if (previewPath == null || !File(previewPath).isFile) {
                savedStateHandle["KEY_HAS_PREVIEW_VIDEO"] = false
                uiState.update { it.copy(hasPreviewVideo = false) }
            }
        } else {
            val previewPath = fileInfo.previewPath
            // Example: a path to a deleted file gives false here, so the UI starts without a
            // preview video.
            val hasPreviewVideo = previewPath != null && File(previewPath).isFile
            savedStateHandle["KEY_IS_INITIALIZED"] = true
            savedStateHandle["KEY_IS_TIMELAPSE_ENABLED"] = isTimelapseOn
            savedStateHandle["KEY_HAS_PREVIEW_VIDEO"] = hasPreviewVideo
            uiState.value = TimelapsePreviewUiState(isTimelapseOn, hasPreviewVideo)
        }
        // Set before setContent so the composable's first read already sees the player view, or
        // null when no preview file exists.
        previewState.value =
            fileInfo.previewPath?.let { previewPath ->
                createPlayerView(previewPath)
            }
        lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return, so toasts are not shown while
            // the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                previewViewModel.eventFlow.collect { exportState ->
                    if (exportState == TimelapseEvent.EXPORT_FAILED) {
                        UiUtils.showToast(this@TimelapsePreviewActivity, Toast.LENGTH_SHORT, getString(R.string.failed_to_save_gif))
                    }
                }
            }
        }

        setContentView(R.layout.activity_compose_with_appbar)
        setupToolbar()
        supportActionBar?.apply {
            title = getString(R.string.timelapse)
            setDisplayHomeAsUpEnabled(true)
        }
        val toolbarHeight = UiUtils.getStatusBarOffset(this)
        val toolbarLayout = findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)
        // Pads the floating toolbar by the status bar offset so its content sits below the status
        // bar.
        toolbarLayout?.setPadding(0, toolbarHeight, 0, 0)
        toolbarLayout?.applyBlurInfo(this)
        val appBar = findViewById<AppBarLayout>(R.id.appbar_layout)
        val offsetListener = FloatingToolbarOffsetListener(toolbarLayout)
        appBarOffsetListener = offsetListener
        appBarLayout = appBar
        appBar.addOnOffsetChangedListener(offsetListener)
        // This is posted so that it runs after layout, when the app bar has its measured size.
        // Kind 10 sizes the collapsed bar by the inset, expands it and attaches the drag callback.
        appBar.post(androidx.activity.IndexedDispatchRunnable(appBar, this, toolbarHeight, 10))

        findViewById<ComposeView>(R.id.compose_view).setContent {
            TimelapseComposeContent(
                uiStateFlow = previewViewModel.uiState,
                exportStateFlow = previewViewModel.eventFlow,
                previewState = previewState,
                playerControllerProvider = { playerController },
                canvasRatio = canvasRatio,
                finishOnBackAction = ::finishWithTimelapseResult,
                requestExport = ::requestExport,
                requestDelete = ::requestDelete,
            )
        }
    }

    override fun onDestroy() {
        // The listener is removed while both references are still set; nulling them first would
        // leave it registered on the app bar.
        appBarLayout?.let { appBarLayout ->
            appBarOffsetListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        }
        appBarOffsetListener = null
        appBarLayout = null
        // Detaches the controls and the player so neither keeps a reference to this destroyed
        // activity.
        playerController?.detach()
        playerController = null
        optionsViewModel.detachPlayer()
        super.onDestroy()
    }

    private fun finishWithTimelapseResult(state: State<TimelapsePreviewUiState>) {
        val isTimelapseOn = state.value.isTimelapseEnabled
        // Reports the current toggle back to the caller under the same extra key it was launched
        // with.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("IS_TIMELAPSE_ON", isTimelapseOn),
        )
        // Enabled resumes playback and disabled pauses it; when no player was attached, playback
        // is null and nothing happens.
        if (state.value.isTimelapseEnabled) {
            optionsViewModel.playback?.play()
        } else {
            optionsViewModel.playback?.pause()
        }
    }

    private fun createPlayerView(videoPath: String): PlayerView? {
        // A blank path or a path that is not a regular file yields null, so the screen shows no
        // video.
        if (videoPath.isBlank() || !File(videoPath).isFile) {
            return null
        }
        val view: View = layoutInflater.inflate(R.layout.video_player_view, null)
        // Inflated without a parent, so the root must itself be a PlayerView; any other root also
        // yields null.
        val playerView = view as? PlayerView ?: return null
        playerView.findViewById<View>(R.id.button_play_speed)?.apply { visibility = View.GONE }
        val stopAction = { optionsViewModel.playback?.pause() }
        playerView.findViewById<ImageButton>(R.id.button_stop)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { stopAction() }
        }
        playerView.showController()
        // Besides returning the view, this creates the player and controls and stores them as
        // activity state that onDestroy later releases.
        val player = VideoPlayer(this, playerView, videoPath, false)
        playerController =
            TimelapseControls(playerView).apply {
                attach()
            }
        optionsViewModel.attachPlayer(player)
        return playerView
    }

    fun requestExport() {
        // Low storage shows the alert dialog instead of exporting or asking for permission.
        if (CommonUtils.hasEnoughStorage()) {
            // Only API 28 and lower need the write permission at runtime; for example, Android 9
            // without it triggers the request, while Android 10 and up export directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                !PermissionUtils.isStoragePermissionGranted(this)
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                previewViewModel.exportTimelapse()
            }
        } else {
            LowMemoryAlertDialogFragment().show(
                supportFragmentManager,
                "com.sec.penup.ui.common.dialog.f2",
            )
        }
    }

    fun requestDelete() {
        // Playback is paused even when the delete is then refused.
        optionsViewModel.playback?.pause()
        // Any operation other than IDLE means one is already in progress, so a second delete is
        // not started.
        if (previewViewModel.uiState.value.operation != TimelapseFileOperation.IDLE) {
            return
        }
        if (previewViewModel.uiState.value.hasPreviewVideo) {
            // Deletion needs both a preview video and a non-null file info; otherwise the call
            // returns quietly.
            previewViewModel.deleteTimelapse(previewViewModel.timelapseFile ?: return)
        }
    }
}
