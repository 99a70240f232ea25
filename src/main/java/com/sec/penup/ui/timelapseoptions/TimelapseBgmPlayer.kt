package com.sec.penup.ui.timelapseoptions

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.samsung.android.media.SemFragmentedBackgroundMusic
import com.samsung.android.media.SemMediaPlayer
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
* Plays the background music of the timelapse preview. Playback is bounded by a
* playback range, and audio focus is held while a session is active.
* */
internal class TimelapseBgmPlayer(application: Application) {

    private val context = application.applicationContext
    /**
     * Null when the service is unavailable; play then treats focus as not granted and starts
     * nothing.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /** All state for the current BGM session. Non-null means a session is active. */
    internal var session: BgmPlayerHolder? = null

    /**
     * Not reset by play or release, so a pause before play keeps the next session from starting on
     * its own once it is prepared.
     */
    private var shouldPlay: Boolean = true

    /**
     * Read only when a session becomes prepared; changing it later does not alter the volume of a
     * running session.
     */
    var muted: Boolean = false

    /*
    * Incremented on every [release]. [loadFragmentsForSession] snapshots this value
    * before the slow loading work and checks it again afterwards, so a load that
    * finishes after [release] is stale and must not attach to a session.
    */
    private var generation: Int = 0

    /**
     * Built once so that release abandons the same request object that play requested.
     */
    private val focusRequest: AudioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            .setOnAudioFocusChangeListener(BgmAudioFocusListener(this, 0))
            .build()

    /**
     * Releases the current session and starts [selectedBgmUris] as background music.
     * Nothing is started if [selectedBgmUris] is empty. The middle tracks are looped
     * as often as needed to cover [type], and playback is bounded to [type] when given.
     *
     * @param selectedBgmUris Selected BGM tracks.
     * @param type Timelapse playback end in milliseconds, or null.
     */
    suspend fun play(selectedBgmUris: List<Uri>, type: Long?) {
        // Bumps generation, so a load still running from an earlier call is dropped when it
        // finishes.
        release()
        if (selectedBgmUris.isEmpty()) return
        val tracks = loadFragmentsForSession(selectedBgmUris) ?: return
        if (audioManager?.requestAudioFocus(focusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PLog.logError(
                TAG,
                PLog.LogCategory.UI,
                "play failed: audio focus not granted",
            )
            // No session holds these descriptors yet, so release would not close them.
            closeFragments(tracks)
            return
        }

        val singlePlay = tracks.sumOf { it.durationMs.toLong() }
        // Sums the tracks between the first and the last. With one or two tracks this range is
        // empty, so loopSpan is zero and the play count is 1.
        val loopSpan = tracks.subList(1, (tracks.size - 1).coerceAtLeast(1)).sumOf { it.durationMs.toLong() }
        // Ceiling division of the remaining time by loopSpan. Example: tracks of 10000, 20000 and
        // 5000 ms give singlePlay 35000 and loopSpan 20000; a type of 80000 gives 1 + 64999 /
        // 20000 = 4 plays.
        val totalPlayCount = if (type != null && loopSpan > 0 && type > singlePlay) {
            (1 + (type - singlePlay + loopSpan - 1) / loopSpan).toInt()
        } else {
            1
        }

        val backgroundMusic = SemFragmentedBackgroundMusic().apply {
            setIntro(tracks.first().fileDescriptor.fileDescriptor, 0, tracks.first().durationMs.toLong())
            tracks.subList(1, (tracks.size - 1).coerceAtLeast(1)).forEach { fragment ->
                addBody(fragment.fileDescriptor.fileDescriptor, 0, fragment.durationMs.toLong())
            }
            setOutro(tracks.last().fileDescriptor.fileDescriptor, 0, tracks.last().durationMs.toLong())
            setPlaybackRule(
                totalPlayCount,
                (tracks.size - 3).coerceAtLeast(0),
                true,
            )
        }
        // In the example, 35000 + 20000 * 3 = 95000, so playbackRangeEnd becomes 80000. A type
        // beyond actualDuration is cut to actualDuration.
        val actualDuration = singlePlay + loopSpan * (totalPlayCount - 1)
        val holder = BgmPlayerHolder(
            tracks,
            (if (type != null && type <= actualDuration) type else actualDuration).toInt(),
            backgroundMusic,
        )
        // Set before the player is created, so the release in the catch below also closes the
        // descriptors.
        session = holder

        try {
            val player = SemMediaPlayer()
            player.setOnInitCompleteListener(BgmPlayerInitListener(this, holder))
            player.setOnInfoListener(BgmPlayerInfoListener(this, holder))
            player.setOnPlaybackCompleteListener(BgmPlaybackCompleteListener(holder))
            player.setOnErrorListener(BgmPlayerErrorListener())
            player.init(context, selectedBgmUris.first())
            holder.mediaPlayer = player
        } catch (e: Exception) {
            PLog.logError(TAG, PLog.LogCategory.UI, "play failed: ${e.message}")
            release()
        }
    }

    fun onInfo(holder: BgmPlayerHolder, player: SemMediaPlayer, what: Int): Boolean {
        when (what) {
            // The background music is ready for playback.
            10975 -> {
                try {
                    player.setPlaybackRange(0, holder.playbackRangeEnd)
                    holder.prepared = true
                    applyVolume(holder)
                    holder.sessionId?.let {
                        // A seek requested before preparation is applied once, clamped to the
                        // range end, and then cleared.
                        player.seekTo(it.coerceAtMost(holder.playbackRangeEnd))
                    }
                    holder.sessionId = null
                    // A pause that arrives before preparation leaves the player prepared but
                    // stopped.
                    if (shouldPlay) {
                        player.start()
                    }
                } catch (e: IllegalStateException) {
                    RegistryHelpers.logPrefixed("onInfo: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
                }
                return true
            }
        }
        return false
    }

    fun onInitComplete(holder: BgmPlayerHolder, player: SemMediaPlayer) {
        try {
            player.setBackgroundMusic(holder.backgroundMusic)
        } catch (e: IllegalStateException) {
            RegistryHelpers.logPrefixed("onInitComplete: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
        }
    }

    /** Resumes a paused Bgm and may be called repeatedly and has no effect after release. */
    fun resume() {
        shouldPlay = true
        session?.let {
            // A completed playback is started again only through seekTo, which clears
            // playbackComplete.
            if (it.prepared && !it.playbackComplete) {
                try {
                    it.mediaPlayer?.start()
                } catch (e: IllegalStateException) {
                    RegistryHelpers.logPrefixed("resume: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
                }
            }
        }
    }

    /** Pauses the BgmPlayer without releasing it. */
    fun pause() {
        shouldPlay = false
        session?.let {
            if (it.prepared) {
                try {
                    it.mediaPlayer?.pause()
                } catch (e: IllegalStateException) {
                    RegistryHelpers.logPrefixed("pause: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
                }
            }
        }
    }

    /**
     * Seeks the Bgm to the given position in milliseconds. If the backend is not
     * prepared yet, the position is stored and applied when the prepared info
     * event arrives in [onInfo].
     * Negative values are clamped to zero.
     *
     * @param position Target playback position in milliseconds.
     */
    fun seekTo(position: Long) {
        val current = session ?: return
        // Example: -500 becomes 0. Positions past playbackRangeEnd are clamped only when they are
        // applied to the player.
        val targetPosition = position.coerceAtLeast(0L).toInt()
        if (!current.prepared) {
            current.sessionId = targetPosition
            return
        }
        current.playbackComplete = false
        try {
            current.mediaPlayer?.run {
                seekTo(targetPosition.coerceAtMost(current.playbackRangeEnd))
                if (shouldPlay) {
                    start()
                }
            }
        } catch (e: IllegalStateException) {
            RegistryHelpers.logPrefixed("seekTo: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
        }
    }

    /** Releases the backend, its BGM fragments, and audio focus. Idempotent. */
    fun release() {
        // Bumped first so an in-flight loadFragmentsForSession sees the change even when no
        // session exists yet.
        generation++
        session?.let {
            it.mediaPlayer?.release()
            it.backgroundMusic.clear()
            closeFragments(it.tracks)
        }
        session = null
        audioManager?.abandonAudioFocusRequest(focusRequest)
    }

    private suspend fun loadFragmentsForSession(selectedBgmUris: List<Uri>): List<BgmInfo>? {
        val startGeneration = generation
        // Runs on the IO dispatcher. The generation check below runs after resuming on the
        // caller's dispatcher.
        val tracks = withContext(Dispatchers.IO) { buildInfoList(selectedBgmUris) }
        // A release() during the load bumps generation; drop the work and keep it
        // from leaking.
        if (startGeneration != generation || tracks.isEmpty()) {
            closeFragments(tracks)
            return null
        }
        return tracks
    }

    private fun buildInfoList(selectedBgmUris: List<Uri>): List<BgmInfo> {
        val tracks = mutableListOf<BgmInfo>()
        val retriever = MediaMetadataRetriever()
        try {
            // dup keeps a descriptor open for BgmInfo after use closes the one from the resolver.
            // A null descriptor or an unreadable duration throws, and the whole selection is
            // dropped.
            selectedBgmUris.forEach { uri ->
                tracks += BgmInfo(
                    context.contentResolver
                        .openFileDescriptor(uri, "r")
                        .use { it!!.dup() },
                    retriever.readDuration(uri),
                )
            }
        } catch (e: Exception) {
            PLog.logError(TAG, PLog.LogCategory.UI, "buildInfoList failed: ${e.message}")
            // Any failure drops every track, so play starts nothing rather than a partial list.
            closeFragments(tracks)
            return emptyList()
        } finally {
            retriever.release()
        }
        return tracks
    }

    private fun closeFragments(tracks: List<BgmInfo>) {
        // runCatching keeps one failing close from skipping the rest.
        tracks.forEach { runCatching { it.fileDescriptor.close() } }
    }

    internal fun applyVolume(holder: BgmPlayerHolder) {
        val volume = if (muted) 0f else 1f
        try {
            holder.mediaPlayer?.setVolume(volume, volume)
        } catch (e: IllegalStateException) {
            RegistryHelpers.logPrefixed("applyVolume: ", e.message, "TimelapseBgmPlayer", PLog.LogCategory.UI)
        }
    }

    private fun MediaMetadataRetriever.readDuration(uri: Uri): Int {
        setDataSource(context, uri)
        val durationMs = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toIntOrNull()
        // Throws when the duration key is missing or not an integer; buildInfoList catches it.
        return checkNotNull(durationMs) { "cannot read duration of $uri" }
    }

    companion object {
        private const val TAG = "TimelapseBgmPlayer"
    }
}
