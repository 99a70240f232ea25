/*
 * Runs the timelapse settings screen. It reads the video path and any earlier length and
 * soundtrack from saved state or launch extras, hands a video player view to VideoPlayerViewModel,
 * and shows it inside a Compose screen. The view model's uiState holds the choices: the player's
 * mute and stop buttons write to it, and a coroutine copies isMuted and isPlaying back onto those
 * buttons. Going back returns the chosen length and soundtrack as the result, and onDestroy
 * removes the listener, controls and player that onCreate attached.
 */
package com.sec.penup.ui.timelapseoptions

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.timelapse.TimelapseLength
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.halloffame.DelegateHolder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import playback.VideoPlayer
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class TimelapseOptionsActivity : BaseActivity() {
    /**
     * Kept only so onDestroy can detach the controls that onCreate attached.
     */
    private var videoController: TimelapseControls? = null
    var appBarLayout: AppBarLayout? = null
    private var appBarOffsetListener: TimelapseOptionsOffsetListener? = null
    /**
     * Compared with ORIENTATION_UNDEFINED in handleConfigChange to decide whether to collapse the
     * app bar again.
     */
    var orientation: Int = Configuration.ORIENTATION_UNDEFINED

    override fun isChallengeScreen(): Boolean = true
    override fun isArtworkDetail(): Boolean = true

    val viewModel: VideoPlayerViewModel by viewModels()
    /**
     * The callback casts whatever value it receives to TimelapseSoundtrack before selecting it, so
     * any other type makes the cast throw.
     */
    val soundtrackPicker = DelegateHolder(this) { viewModel.selectSoundtrack(it as TimelapseSoundtrack) }

    /**
     * Length comes from customLengthSeconds for CUSTOM, otherwise from the preset's seconds, and
     * if neither is set from viewModel.customSeconds. For example, CUSTOM with 45 returns 45. If
     * all three are null, no length extra is added.
     */
    override fun handleBackNavigation() {
        val state = viewModel.uiState.value
        val result = Intent()
        val seconds = when {
            state.selectedLength == TimelapseLength.CUSTOM -> state.customLengthSeconds
            else -> state.selectedLength?.seconds
        } ?: viewModel.customSeconds // the launch length while the video has not loaded
        seconds?.let { result.putExtra("EXTRA_LENGTH_SECONDS", it) }
        val soundtrack = state.selectedSoundtrack
        // My Music soundtracks are left out of the result, although onSaveInstanceState still
        // keeps them.
        if (soundtrack != null && !soundtrack.isMyMusic) {
            result.putExtra("EXTRA_SOUNDTRACK", soundtrack)
        }
        // The result is set before super so that it is already in place when the activity
        // finishes.
        setResult(RESULT_OK, result)
        super.handleBackNavigation()
    }

    /**
     * Pads the floating toolbar and app bar by the status bar height and raises the collapsed
     * height by the same amount. For example, a 168 px action bar with a 72 px status bar
     * collapses to 240 px.
     */
    private fun applyWindowInsetsPadding() {
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)?.setPadding(0, statusBarHeight, 0, 0)
        appBarLayout?.let {
            it.seslSetCollapsedHeight(it.resources.getDimensionPixelSize(R.dimen.actionbar_height).toFloat() + statusBarHeight)
            it.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoPath = intent.getStringExtra("VIDEO_PATH")
        // Without a path the activity finishes before any view model setup or layout happens.
        if (videoPath.isNullOrBlank()) {
            finish()
            return
        }
        viewModel.scrubbing = true
        viewModel.normalizeSettings()

        (savedInstanceState ?: intent.extras)?.let { bundle ->
            bundle.getInt("EXTRA_LENGTH_SECONDS", -1).takeIf { it > 0 }
                ?.let { viewModel.customSeconds = it }

            BundleCompat.getParcelable(bundle, "EXTRA_SOUNDTRACK", TimelapseSoundtrack::class.java)
                ?.let { savedSoundtrack ->
                    val current = viewModel.uiState.value.selectedSoundtrack
                    // A soundtrack is selected only when it differs from the current one, which
                    // avoids re-selecting the same track.
                    val soundtrack = if (savedSoundtrack != current) savedSoundtrack else null
                    if (soundtrack != null) viewModel.selectSoundtrack(soundtrack)
                }
        }

        // Inflated without a parent. If the root is not a PlayerView, the cast gives null and the
        // screen is never built.
        val playerView = layoutInflater.inflate(R.layout.video_player_view, null) as? PlayerView
        if (playerView != null) {
            playerView.findViewById<View>(R.id.button_play_speed)?.visibility = View.GONE
            val onStopClick = { viewModel.resetPlayback() }
            val stopButton: ImageButton? = playerView.findViewById(R.id.button_stop)
            stopButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener { onStopClick() }
            }
            val muteButton: ImageButton? = playerView.findViewById(R.id.button_mute)
            muteButton?.setOnClickListener { viewModel.setMuted(!viewModel.uiState.value.isMuted) }
            // Keep the controller buttons in sync with the playback state
            lifecycleScope.launch {
                viewModel.uiState
                    .map { it.isMuted to it.isPlaying }
                    .distinctUntilChanged()
                    .collect { (isMuted, isPlaying) ->
                        muteButton?.isSelected = isMuted
                        // Stop is enabled only while playback is running.
                        stopButton?.isEnabled = isPlaying
                    }
            }
            playerView.showController()
        }
        // Non-null only when a PlayerView exists. In that case the VideoPlayer is created, the
        // controls are attached, and the player is handed to the view model.
        val controllerView = if (playerView != null) {
            val controlPlayer = VideoPlayer(this, playerView, videoPath, false)
            val controls = TimelapseControls(playerView)
            controls.attach()
            videoController = controls
            viewModel.attachPlayer(controlPlayer)
            playerView
        } else {
            null
        }
        if (controllerView == null) {
            return
        }

        setContentView(R.layout.activity_compose_with_appbar)
        setupToolbar()
        supportActionBar?.apply {
            title = getString(R.string.timelapse_settings)
            setDisplayHomeAsUpEnabled(true)
        }
        val floatingToolbar = findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)
        floatingToolbar?.applyBlurInfo(this)
        val appBar = findViewById<AppBarLayout>(R.id.appbar_layout)
        val offsetListener = TimelapseOptionsOffsetListener(this, floatingToolbar)
        appBarOffsetListener = offsetListener
        appBarLayout = appBar
        appBar?.addOnOffsetChangedListener(offsetListener)
        // Posted so the collapse runs after the first layout pass.
        appBar?.post { appBar?.setExpanded(false) }

        // Must run after setContentView, because it looks up views in the inflated layout.
        applyWindowInsetsPadding()

        // Whether the video editor's background music picker is installed
        val hasVeBgm = Intent(Intent.ACTION_PICK)
            .setComponent(
                ComponentName(
                    "com.sec.android.app.ve.vebgm",
                    "com.sec.android.app.ve.vebgm.activity.VEBGMPickerActivity"
                )
            )
            .setType("audio/*")
            .putExtra("SelectedBGM", "")
            .putExtra("IsDoneVisible", true)
            .resolveActivity(packageManager) != null
        findViewById<ComposeView>(R.id.compose_view)?.setContent {
            // Starts at 1f and is replaced once loadVideoRatio has read the real ratio off the
            // main thread.
            val videoRatio by produceState(1f) { loadVideoRatio(videoPath, this) }
            TimelapseOptionsScreen(
                activity = this@TimelapseOptionsActivity,
                playerView = controllerView,
                videoRatio = videoRatio,
                hasVeBgm = hasVeBgm,
            )
        }
    }

    override fun onDestroy() {
        // The listener is removed before the references are cleared, because afterwards it could
        // no longer be reached for removal.
        appBarLayout?.let { bar -> appBarOffsetListener?.let { bar.removeOnOffsetChangedListener(it) } }
        appBarOffsetListener = null; appBarLayout = null
        videoController?.detach().also { videoController = null }
        viewModel.detachPlayer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Skipped during configuration changes, so rotating the device does not pause playback.
        if (!isChangingConfigurations) viewModel.playback?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = viewModel.uiState.value
        // Same length rule as handleBackNavigation, but it falls back to the launch intent's
        // positive length instead of viewModel.customSeconds.
        val length = (if (state.selectedLength == TimelapseLength.CUSTOM) state.customLengthSeconds else state.selectedLength?.seconds)
            ?: intent.getIntExtra("EXTRA_LENGTH_SECONDS", -1).takeIf { it > 0 }
        length?.let { outState.putInt("EXTRA_LENGTH_SECONDS", it) }
        state.selectedSoundtrack?.let { outState.putParcelable("EXTRA_SOUNDTRACK", it) }
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // Captured before the insets are reapplied. The app bar is collapsed again only while
        // orientation is still UNDEFINED.
        val fromUnspec = orientation == Configuration.ORIENTATION_UNDEFINED
        applyWindowInsetsPadding()
        if (fromUnspec) {
            appBarLayout?.post { appBarLayout?.setExpanded(false) }
        }
    }
}
