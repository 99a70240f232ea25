/*
 * Shows one inline DASH video at a time over the cards of a horizontal list, with a single shared
 * ExoPlayer and one PlayerView that moves between cards. playVideo builds the player if needed,
 * finds the on-screen child for an adapter position, keeps that card's thumbnail, title text and
 * player container, and starts the item's stream at four times normal speed. showPlayerView then
 * puts the PlayerView into that container and hides the thumbnail, and showThumbnail shows it
 * again. playingPosition, the kept card views and isPlayerAttached are shared by these methods.
 * releasePlayer clears all of them when the playing card is detached or the list leaves the
 * window.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.BaseItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class BelteVanPlayerRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {
    /**
     * The one surface moved from card to card; releasePlayer sets it to null and nothing in this
     * class creates it, so it must be assigned before playVideo can get past its null check.
     */
    var playerView: PlayerView? = null
    /**
     * Player container of the card at playingPosition; showPlayerView adds playerView into it and
     * uses `!!`, so playVideo must have reached its end first.
     */
    var playerContainer: CardView? = null
    /**
     * Built lazily by initPlayer and set to null by releasePlayer, so any playVideo after a
     * release builds a new player.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Kept across releases: initPlayer only creates a selector when this is null, and
     * releasePlayer never clears it.
     */
    var trackSelector: DefaultTrackSelector? = null
    /**
     * True only between showPlayerView and a detachPlayerView call that really removes the view;
     * resetPlayback does nothing while it is false.
     */
    var isPlayerAttached = false
    /**
     * Indexed by adapter position in playVideo and setThumbnailVisibility, so it must list items
     * in the adapter's order.
     */
    var belteVanItems: ArrayList<BaseItem> = ArrayList()
    /**
     * -1 means nothing is playing. releasePlayer, resetPlayback and a failed view lookup in
     * playVideo set it back to -1.
     */
    var playingPosition: Int = -1

    /**
     * Image layout of the card at playingPosition; setThumbnailVisibility toggles it, and while it
     * is null that method does nothing.
     */
    var thumbnailLayout: RoundedCornerImageLayout? = null
    /**
     * Must be non-null whenever thumbnailLayout is set, because setThumbnailVisibility calls
     * `bringToFront` on it with `!!`.
     */
    var durationView: TextView? = null
    var currentItemView: View? = null

    /**
     * Computed once when the view is built, from the screen width at that moment.
     */
    var itemWidth: Int = calculateItemWidth()

    /**
     * Only logs: it returns early on leftward scrolls (dx < 0), when no container is set, or when
     * nothing is playing; releasePlayer removes it.
     */
    val scrollListener =
        object : OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtils.d(
                    LOG_TAG,
                    PLog.LogCategory.COMMON,
                    "[onScrolled] dx: $dx / dy: $dy",
                )
                if (dx < 0) return
                if (playerContainer == null) {
                    LogUtils.d(
                        LOG_TAG,
                        PLog.LogCategory.COMMON,
                        "[onScrolled] return --> playerLayout is null",
                    )
                    return
                }
                playerContainer?.let {
                    LogUtils.d(
                        LOG_TAG,
                        PLog.LogCategory.COMMON,
                        "[onScrolled] playerContainer.left: ${it.left} / playerContainer.width: ${it.width}",
                    )
                    if (playingPosition < 0) {
                        LogUtils.d(
                            LOG_TAG,
                            PLog.LogCategory.COMMON,
                            "[onScrolled] return --> playingPosition is invalid",
                        )
                        return
                    }
                }
            }
        }

    /**
     * Attaching only logs, while detaching the child at playingPosition releases the whole player;
     * releasePlayer removes this listener as well.
     */
    val attachStateListener =
        object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The cast throws if a child's tag is null or any other holder type.
                val viewItemPosition: Int = (view.tag as HomeColoringPageViewHolder).adapterPosition
                LogUtils.d(
                    LOG_TAG,
                    PLog.LogCategory.COMMON,
                    "[onChildViewAttachedToWindow] CHILD position: ${getChildLayoutPosition(view)} / viewItemPosition: $viewItemPosition",
                )
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val viewHolder: RecyclerView.ViewHolder = getChildViewHolder(view)
                // Only the card that is playing triggers a release, so other cards scrolling off
                // leave the video running.
                if (viewHolder is HomeColoringPageViewHolder &&
                    view.tag is HomeColoringPageViewHolder &&
                    viewHolder.adapterPosition == playingPosition
                ) {
                    LogUtils.d(
                        LOG_TAG,
                        PLog.LogCategory.COMMON,
                        "[onChildViewDetachedFromWindow] child: $view / playingPosition: $playingPosition",
                    )
                    releasePlayer()
                    return
                }
                LogUtils.d(
                    LOG_TAG,
                    PLog.LogCategory.COMMON,
                    "[onChildViewDetachedFromWindow] return --> holderPosition: ${viewHolder.adapterPosition} != playingPosition: $playingPosition",
                )
            }
        }

    /**
     * One listener instance, added to each player initPlayer builds and removed in releasePlayer.
     */
    val playerListener: BelteVanPlayerListener = BelteVanPlayerListener(this)

    /**
     * Picks the card size by screen width in dp and adds the horizontal spacing; the bounds are
     * strict, so 900 dp gets the fold size and 523 dp the phone size, and a 600 dp screen gets the
     * fold size plus padding.
     */
    fun calculateItemWidth(): Int {
        val padding: Int = context.resources.getDimensionPixelSize(R.dimen.home_horizontal_space)
        val screenWidthDp: Int = UiUtils.getScreenWidthDp(context)
        val width: Int =
            if (screenWidthDp > 900) {
                context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet)
            } else if (screenWidthDp > 523) {
                context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone)
            }
        return width + padding
    }

    /**
     * Builds the player with the application context but the track selector with this view's
     * context, and adds playerListener once per new player.
     */
    fun initPlayer() {
        if (exoPlayer == null) {
            exoPlayer =
                ExoPlayer.Builder(CommonUtils.getAppInstance().applicationContext)
                    .setTrackSelector(trackSelector ?: DefaultTrackSelector(context).also { trackSelector = it })
                    .build()
            exoPlayer!!.addListener(playerListener)
        }
    }

    /**
     * Does nothing while detached from the window, and asking again for the position already
     * playing keeps the current playback.
     */
    fun playVideo(targetPosition: Int) {
        if (!isAttachedToWindow) {
            return
        }
        initPlayer()
        RegistryHelpers.logValue(
            "[playVideo] target position: ",
            targetPosition,
            LOG_TAG,
            PLog.LogCategory.COMMON,
        )
        if (targetPosition == playingPosition) {
            LogUtils.d(
                LOG_TAG,
                PLog.LogCategory.COMMON,
                "[playVideo] return --> targetPosition is the same with playingPosition",
            )
            return
        }
        // Runs before playingPosition changes, so the thumbnail and duration check still refer to
        // the previous card.
        setThumbnailVisibility(VISIBLE)
        // Set before the view and child checks. The view, child and holder branches reset it to -1.
        playingPosition = targetPosition
        val videoSurfaceView = playerView
        if (videoSurfaceView == null) {
            LogUtils.d(
                LOG_TAG,
                PLog.LogCategory.COMMON,
                "[playVideo] return --> videoSurfaceView is null",
            )
            playingPosition = -1
            return
        }
        // Takes the surface out of the previous card; it stays out of any card until
        // showPlayerView adds it to the new container.
        detachPlayerView(videoSurfaceView)

        val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
        // Turns the adapter position into a child index, e.g. target 5 with first visible 3 gives
        // child 2; a card off screen gives a null child and ends playback tracking.
        val currentPosition = targetPosition - linearLayoutManager.findFirstVisibleItemPosition()
        val child = getChildAt(currentPosition)
        if (child == null) {
            RegistryHelpers.logValue(
                "[playVideo] return --> child is null, currentPosition - ",
                currentPosition,
                LOG_TAG,
                PLog.LogCategory.COMMON,
            )
            playingPosition = -1
            return
        }

        // The holder is read from the view tag, not from getChildViewHolder, so the adapter has to
        // store the holder in each item view's tag.
        val holder = child.tag as? RecyclerView.ViewHolder
        if (holder == null) {
            LogUtils.d(
                LOG_TAG,
                PLog.LogCategory.COMMON,
                "[playVideo] return --> holder is null",
            )
            playingPosition = -1
            return
        }
        // Throws ClassCastException if the holder is any other holder type.
        val coloringPageHolder = holder as HomeColoringPageViewHolder

        // These views are kept so setThumbnailVisibility and showPlayerView can work on this card
        // later without another lookup.
        thumbnailLayout = coloringPageHolder.binding.pageImage
        durationView = coloringPageHolder.binding.homeColoringPageTitle
        currentItemView = coloringPageHolder.itemView

        playerContainer = coloringPageHolder.binding.homeVideoPlayer

        // The player is bound to the surface before the surface is put into the new card.
        videoSurfaceView.player = exoPlayer
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        val userAgentFactory =
            httpDataSourceFactory.setUserAgent(
                Util.getUserAgent(
                    CommonUtils.getAppInstance().applicationContext,
                    context.resources.getString(R.string.app_name),
                ),
            )
        // DefaultDataSource uses the HTTP factory with the app user agent for network URIs and
        // also handles local URI schemes.
        val dataSourceFactory: DefaultDataSource.Factory =
            DefaultDataSource.Factory(CommonUtils.getAppInstance().applicationContext, userAgentFactory)
        // Throws if targetPosition is outside belteVanItems. Items that are not
        // BelteVanPageItem, or have no dashUrl, get no new media source.
        if (belteVanItems!![targetPosition] is BelteVanPageItem) {
            val dashUrl: String? = (belteVanItems!![targetPosition] as BelteVanPageItem).dashUrl
            if (dashUrl != null) {
                // Uses the shared cache when ImageUtils has one, otherwise a plain DASH source.
                val dashCache: SimpleCache? = ImageUtils.simpleCache
                val mediaSource: DashMediaSource =
                    if (dashCache != null) {
                        ImageUtils.createCachedDashSource(
                            dataSourceFactory,
                            dashUrl,
                            dashCache,
                        )
                    } else {
                        ImageUtils.createDashSource(dataSourceFactory, dashUrl)
                    }
                // Plays the recording at four times normal speed
                val params = PlaybackParameters(4.0f, 1f)
                exoPlayer?.addListener(playerListener)
                exoPlayer?.playbackParameters = params
                exoPlayer?.setMediaSource(mediaSource)
                exoPlayer?.prepare()
                // Playback begins as soon as enough of the stream is buffered.
                exoPlayer?.playWhenReady = true
            }
        }
    }

    /**
     * Order matters: the view is unbound from the player before the player is released, and
     * afterwards neither listener fires until one is added again.
     */
    fun releasePlayer() {
        setThumbnailVisibility(VISIBLE)

        playerView?.let {
            it.player = null
            detachPlayerView(it)
            playerView = null
        }

        exoPlayer?.let {
            it.removeListener(playerListener)
            it.clearVideoSurface()
            it.release()
            exoPlayer = null
        }

        currentItemView = null
        removeOnScrollListener(scrollListener)
        removeOnChildAttachStateChangeListener(attachStateListener)
        playingPosition = -1
    }

    /**
     * Does nothing when the view has no parent; isPlayerAttached becomes false only when a removal
     * really happens.
     */
    fun detachPlayerView(playerView: PlayerView?) {
        playerView?.let {
            val parent = it.parent as ViewGroup?
            parent?.let { viewGroup ->
                val childIndex = viewGroup.indexOfChild(it)
                if (childIndex >= 0) {
                    viewGroup.removeViewAt(childIndex)
                    isPlayerAttached = false
                }
            }
        }
    }

    /**
     * Unlike releasePlayer, keeps the player, the surface and both listeners, and only takes the
     * surface out of its card.
     */
    fun resetPlayback() {
        if (isPlayerAttached) {
            setThumbnailVisibility(VISIBLE)
            playerView?.let { detachPlayerView(it) }
            playingPosition = -1
        }
    }

    /**
     * Leaving the window frees the player, so returning to the list needs a new playVideo call.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    /**
     * Acts only when the visibility changes; showing brings thumbnail and duration above the
     * player, but the duration appears only if the playing item has a positive duration, while
     * hiding hides both.
     */
    private fun setThumbnailVisibility(visibility: Int) {
        thumbnailLayout?.let {
            if (it.visibility != visibility) {
                if (visibility == VISIBLE) {
                    it.bringToFront()
                    durationView!!.bringToFront()
                }
                it.visibility = visibility
                durationView?.let {
                    if (visibility == VISIBLE) {
                        if (playingPosition >= 0 && belteVanItems[playingPosition] is BelteVanPageItem &&
                            (belteVanItems[playingPosition] as BelteVanPageItem).duration > 0
                        ) {
                            it.visibility = VISIBLE
                        }
                    } else {
                        it.visibility = visibility
                    }
                }
            }
        }
    }

    /**
     * Null until a playVideo call reaches its end.
     */
    fun getPlayVideoView(): View? {
        return playerContainer
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen here.
     */
    fun setBelteVanItemList(itemList: ArrayList<BaseItem>) {
        belteVanItems = itemList
    }

    companion object {
        private val LOG_TAG: String = BelteVanPlayerRecyclerView::class.java.canonicalName!!

        @JvmStatic
        fun showPlayerView(view: BelteVanPlayerRecyclerView) {
            val playerView = view.playerView
            if (playerView != null) {
                view.playerContainer!!.addView(playerView)
                view.isPlayerAttached = true
                playerView.requestFocus()
                playerView.alpha = 1.0f
                view.setThumbnailVisibility(View.GONE)
            }
        }

        @JvmStatic
        fun showThumbnail(view: BelteVanPlayerRecyclerView) {
            view.setThumbnailVisibility(View.VISIBLE)
        }
    }
}
