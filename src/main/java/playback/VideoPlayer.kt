/*
 * Wraps an ExoPlayer bound to a PlayerView that plays one media source, given as a local absolute
 * path or a URI, optionally through the shared cache. The constructor must keep its order:
 * bindMediaSource creates the track selector that initExoPlayer unwraps with !!, and the player is
 * prepared and given the PlaybackListener at once. pause stores the position in savedPosition,
 * which play uses to resume after a network error or after the end. After release drops the
 * player, every control method only logs and returns.
 */
package playback

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.main.DispatchingClickListener
import java.io.File

class VideoPlayer(activity: FragmentActivity, playerView: PlayerView?, mediaSourceUrl: String, useCache: Boolean) {
    /**
     * Null after release; each public method checks it first.
     */
    var exoPlayer: ExoPlayer? = null
        private set

    companion object {
        const val TAG = "pb.b"
        const val UNSET_VALUE = 0
    }

    private val playerListener: PlaybackListener

    val playerView: PlayerView
    private val controlsHider: DispatchingClickListener
    /**
     * Set from outside; setPlaybackSpeed does nothing while it is null.
     */
    var playSpeedButton: ImageButton? = null
    /**
     * Integer part of the last speed applied, starting at 1.
     */
    var playSpeed: Int = 1
    private var trackSelector: DefaultTrackSelector? = null
    private var mediaSource: BaseMediaSource? = null

    /**
     * Position in milliseconds, captured by pause and reused by play; reset and release set it to
     * 0.
     */
    var savedPosition: Long = 0
    /**
     * Set by PlaybackListener on an offline error and cleared by play once the network is back.
     */
    var networkError: Boolean = false

    init {
        playerListener = PlaybackListener(this)
        controlsHider = DispatchingClickListener(this, 13)

        // A null playerView throws NullPointerException here.
        this.playerView = playerView!!
        initViews()
        mediaSource = bindMediaSource(activity, mediaSourceUrl, useCache)
        exoPlayer = initExoPlayer(activity)
    }

    private fun initViews() {
        // Content descriptions for the play and pause buttons.
        var playImageButton = playerView.findViewById<ImageButton>(R.id.exo_play)
        val penUpContext = CommonUtils.getInstance().applicationContext
        playImageButton?.contentDescription = penUpContext.getString(R.string.play)

        // Reuses the variable for the pause button; either button may be absent from the layout,
        // which is why the calls are null-safe.
        playImageButton = playerView.findViewById(R.id.exo_pause)
        playImageButton?.contentDescription = penUpContext.getString(R.string.pause)
    }

    private fun bindMediaSource(activity: FragmentActivity, mediaSourceUrl: String, useCache: Boolean): BaseMediaSource? {
        // The bandwidth meter is the HTTP transfer listener, so it observes the network reads.
        val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(activity.applicationContext)

        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(activity, activity.resources.getString(R.string.app_name)))
            .setTransferListener(bandwidthMeter)

        // DefaultDataSource serves file, content and asset URIs itself and hands network schemes
        // to the HTTP factory.
        val dataSourceFactory = DefaultDataSource.Factory(activity.applicationContext, httpDataSourceFactory)

        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // Kept in the field because initExoPlayer needs it, so this must run before that call.
        trackSelector = DefaultTrackSelector(activity.applicationContext, adaptiveTrackSelectionFactory)

        // Absolute paths are local files, anything else is parsed as a URI.
        val uri = if (mediaSourceUrl.startsWith(File.separator)) Uri.fromFile(File(mediaSourceUrl)) else Uri.parse(mediaSourceUrl)
        // Caching applies only when it was requested and ImageUtils.simpleCache is non-null;
        // otherwise the uncached branches run.
        val simpleCache: SimpleCache? = if (useCache) ImageUtils.simpleCache else null
        // Four cases. A DASH URI as inferred by Util, such as an .mpd path, goes to an ImageUtils
        // helper with or without the cache. Anything else becomes a progressive source, which
        // reads through a CacheDataSource backed by the upstream factory when the cache is on.
        val mediaSource = if (Util.inferContentType(uri) == C.TYPE_DASH) {
            if (simpleCache == null) {
                ImageUtils.createDashSource(dataSourceFactory, mediaSourceUrl)
            } else {
                ImageUtils.createCachedDashSource(dataSourceFactory, mediaSourceUrl, simpleCache)
            }
        } else if (simpleCache == null) {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        } else {
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
            ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(mediaSourceUrl))
        }
        return mediaSource
    }

    private fun initExoPlayer(context: Context): ExoPlayer? {
        exoPlayer = ExoPlayer.Builder(context.applicationContext)
            .setTrackSelector(trackSelector!!)
            .build()

        playerView.player = exoPlayer
        playerView.requestFocus()

        exoPlayer?.let { exoPlayer ->
            mediaSource?.let {
                exoPlayer.setMediaSource(it)
            }

            // prepare starts loading at once; playback waits until play sets playWhenReady.
            exoPlayer.prepare()
            exoPlayer.addListener(playerListener)
        }

        return exoPlayer
    }

    val playbackPosition: Long
        get() {
            if (exoPlayer == null) {
                PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
                // Returns 0 when there is no player.
                return 0
            }

            return exoPlayer!!.currentPosition
        }

    fun reset() {
        if (exoPlayer == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
            return
        }

        // Does nothing if playSpeedButton is unset, in which case the previous speed stays in
        // effect.
        setPlaybackSpeed(1.0f)
        // Zero seconds in milliseconds, so playback restarts at the beginning.
        savedPosition = (0 * 1000).toLong()
        exoPlayer!!.seekTo(savedPosition)
        play()
    }

    val isPlaying: Boolean
        get() = exoPlayer != null && (exoPlayer!!.playbackState != Player.STATE_ENDED) &&
            (exoPlayer!!.playbackState != Player.STATE_IDLE) && exoPlayer!!.playWhenReady

    fun pause() {
        if (exoPlayer == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
            return
        }

        exoPlayer!!.playWhenReady = false
        // Remembered so play can seek back here after re-preparing.
        savedPosition = playbackPosition
    }

    fun release() {
        if (exoPlayer == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
            return
        }

        // The view and the listener are detached before release; mediaSource is kept.
        playerView.player = null
        exoPlayer!!.removeListener(playerListener)

        exoPlayer!!.release()
        // With the player null, later calls log and return.
        exoPlayer = null
        trackSelector = null

        savedPosition = 0
    }

    fun setPlaybackSpeed(speed: Float) {
        if (exoPlayer == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
            return
        } else if (playSpeedButton == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "mPlaySpeedButton is null...")
            return
        }

        // The icon and tag follow the truncated speed: 2.0 shows the x2 icon with tag 1, while 1.0
        // and 1.5 both truncate to 1 and show the normal icon with tag 0.
        when (speed.toInt()) {
            2 -> {
                playSpeedButton!!.setImageResource(R.drawable.penup_drawing_ic_speed_x2)
                playSpeedButton!!.tag = 1
            }
            else -> {
                playSpeedButton!!.setImageResource(R.drawable.penup_drawing_ic_speed_normal)
                playSpeedButton!!.tag = 0
            }
        }

        // The full float speed is applied with pitch 1.0, so 1.5 plays at 1.5 even though the
        // button shows normal.
        val playbackParameters = PlaybackParameters(speed, 1.0f)
        exoPlayer!!.playbackParameters = playbackParameters

        // The plural quantity and playSpeed use the truncated value, so 1.5 gives 1.
        val playSpeedCount: Int = speed.toInt()
        val playbackSpeedDescription: String = CommonUtils.getInstance().applicationContext.resources
            .getQuantityString(R.plurals.playback_speed, playSpeedCount, playSpeedCount)
        playSpeedButton!!.contentDescription = playbackSpeedDescription

        playSpeed = playSpeedCount
    }

    fun play() {
        if (exoPlayer == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ExoPlayer is null...")
            return
        } else if (this.isPlaying) {
            return
        }

        // After an offline error the media source is set again and re-prepared. Playback then
        // seeks to the position saved when PlaybackListener paused the player, and the controls it
        // disabled are turned back on.
        if (networkError && NetworkUtil.isNetworkAvailable()) {
            PLog.e(TAG, PLog.LogCategory.UI, "network reconnected")
            networkError = false
            exoPlayer?.let { exoPlayer ->
                mediaSource?.let {
                    exoPlayer.setMediaSource(it)
                }

                exoPlayer.prepare()
            }
            val position = savedPosition
            exoPlayer?.seekTo(position)
            val playButton: ImageButton? = playerView.findViewById<ImageButton>(R.id.exo_play)
            val loadingImage = playerView.findViewById<View>(R.id.exo_progress)
            if (playButton != null) {
                playButton.isEnabled = true
            }
            if (loadingImage != null) {
                loadingImage.isEnabled = true
            }
        }

        // When playback has ended, it first seeks to savedPosition so playWhenReady resumes from
        // there instead of staying at the end; after reset that position is 0.
        if (exoPlayer!!.playbackState == Player.STATE_ENDED) {
            exoPlayer!!.seekTo(savedPosition)
        }

        exoPlayer!!.playWhenReady = true
    }
}
