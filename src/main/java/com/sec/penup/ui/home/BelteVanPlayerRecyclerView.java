/*
 * Plays one DASH live drawing video at a time inside the card at a chosen adapter position of this
 * list. playVideo builds the ExoPlayer through initPlayer if none exists. It then finds the
 * laid-out child for the position, takes the card, thumbnail and title views from that child's
 * HomeHallOfFameViewHolder, and prepares a cached source for playback. The PlayerView is added to
 * a card only by showPlayerView and removed only by detachPlayerView, and mIsPlayerAttached
 * follows those two steps. mPlayingPosition is -1 when nothing is recorded. Every early return,
 * detachPlayerIfNeeded and releasePlayer set it back to -1.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

import app.bitmap.ImageUtils;
import app.databinding.CardItemBaseBinding;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import java.io.File;
import java.util.ArrayList;

public class BelteVanPlayerRecyclerView extends RecyclerView {
    /**
     * Computed once, when the field initializers run during construction, from the screen width at
     * that moment.
     */
    public int itemHeight = calculateItemHeight();
    public CardView mCardView;
    public TextView mDurationView;
    public boolean mIsPlayerAttached;
    public View mPlayingItemView;
    /**
     * playVideo compares a request against this value and ignores a request for the position it
     * already holds. Any value of 0 or more also lets setThumbnailVisibility read mItems at that
     * index.
     */
    public int mPlayingPosition = -1;
    public ExoPlayer mPlayer;
    public PlayerView mPlayerView;
    public RoundedCornerImageLayout mThumbnailLayout;
    /**
     * Indexed by adapter position. playVideo and setThumbnailVisibility call get(position), so the
     * list must cover every position that is played.
     */
    public ArrayList<BaseItem> mItems = new ArrayList<>();
    public final androidx.recyclerview.widget.y_2 mScrollListener = new androidx.recyclerview.widget.y_2(this, 7);
    public final PlayerChildAttachListener mAttachListener = new PlayerChildAttachListener(this);
    public BelteVanPlaybackListener mPlayerListener = new BelteVanPlaybackListener(this);
    public DefaultTrackSelector trackSelector;

    public BelteVanPlayerRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * seen here.
     */
    public void setBelteVanItemList(ArrayList<BaseItem> list) {
        this.mItems = list;
    }

    /**
     * Picks one of three dimension resources by screen width in dp and adds a fixed resource
     * dimension to it. For example, a width of 600 dp fails the first test (> 900) and passes the
     * second (> 523), so it takes the middle branch.
     */
    public final int calculateItemHeight() {
        int height;
        Context context = getContext();
        int widthDp = DisplayUtils.getScreenWidthDp(context);
        if (widthDp > 900) {
            height = context.getResources().getDimensionPixelSize(2131166309);
        } else if (widthDp > 523) {
            height = context.getResources().getDimensionPixelSize(2131166307);
        } else {
            height = context.getResources().getDimensionPixelSize(2131166308);
        }
        return context.getResources().getDimensionPixelSize(2131166315) + height;
    }

    /**
     * Safe to call repeatedly; it builds the player only when none exists. The listener is
     * attached only here. If releasePlayer has cleared mPlayerListener, a new one is created for
     * the player built later.
     */
    public final void initPlayer() {
        if (this.mPlayer == null) {
            this.mPlayer = new ExoPlayer.Builder(PenUpApp.instance.getApplicationContext()).setTrackSelector(trackSelector).build();
            if (this.mPlayerListener == null) {
                this.mPlayerListener = new BelteVanPlaybackListener(this);
            }
            BelteVanPlaybackListener belteVanPlaybackListener = this.mPlayerListener;
            if (belteVanPlaybackListener != null) {
                this.mPlayer.addListener(belteVanPlaybackListener);
            }
        }
    }

    public final void playVideo(int i8) {
        initPlayer();
        PLogger.logDebug("com.sec.penup.ui.home.BelteVanPlayerRecyclerView", PLog.LogCategory.COMMON, "[playVideo] target position: " + i8);
        // Runs before the fields are rebound, so it shows the thumbnail of the card that was bound
        // earlier. setThumbnailVisibility reads mPlayingPosition, which still holds the old
        // position at this point.
        setThumbnailVisibility(0);
        if (i8 != this.mPlayingPosition) {
            // Recorded before the early returns below. The early returns reset it to -1, so a
            // repeat call for this position is tried again.
            this.mPlayingPosition = i8;
            PlayerView playerView = this.mPlayerView;
            if (playerView == null) {
                PLogger.logDebug("com.sec.penup.ui.home.BelteVanPlayerRecyclerView", PLog.LogCategory.COMMON, "[playVideo] return --> videoSurfaceView is null");
                this.mPlayingPosition = -1;
                return;
            }
            // The view is taken out of its current card before the new card is chosen. It is added
            // to the new card only later, by showPlayerView.
            detachPlayerView(playerView);
            // Turns the adapter position into a child index, because getChildAt counts only
            // laid-out children, starting at the first visible one. For example, with the first
            // visible position at 3 and a target of 5, child index 2 is used. The cast needs a
            // LinearLayoutManager.
            int findFirstVisibleItemPosition = i8 - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            View childAt = getChildAt(findFirstVisibleItemPosition);
            if (childAt == null) {
                PLogger.logDebug("com.sec.penup.ui.home.BelteVanPlayerRecyclerView", PLog.LogCategory.COMMON, "[playVideo] return --> child is null, currentPosition - " + findFirstVisibleItemPosition);
                this.mPlayingPosition = -1;
                return;
            }
            // The holder comes from the child's tag, so the adapter must have set the tag when it
            // bound the row.
            HomeHallOfFameViewHolder homeHallOfFameViewHolder = (HomeHallOfFameViewHolder) childAt.getTag();
            if (homeHallOfFameViewHolder == null) {
                PLogger.logDebug("com.sec.penup.ui.home.BelteVanPlayerRecyclerView", PLog.LogCategory.COMMON, "[playVideo] return --> holder is null");
                this.mPlayingPosition = -1;
                return;
            }
            CardItemBaseBinding cardItemBaseBinding = homeHallOfFameViewHolder.binding;
            this.mThumbnailLayout = cardItemBaseBinding.imageLayout;
            this.mDurationView = cardItemBaseBinding.titleText;
            this.mPlayingItemView = homeHallOfFameViewHolder.itemView;
            this.mCardView = cardItemBaseBinding.cardView;
            // The player is bound to the view before the source is prepared. The view itself stays
            // out of the card until showPlayerView adds it.
            this.mPlayerView.setPlayer(this.mPlayer);
            // Plain HTTP reads with a user agent that Util.getUserAgent builds from a string
            // resource. This factory is used as the upstream when data is not in the cache.
            DefaultDataSource.Factory factory = new DefaultDataSource.Factory(PenUpApp.instance.getApplicationContext(), new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(PenUpApp.instance.getApplicationContext(), getContext().getResources().getString(2132017270))));
            // For an item that is not a BelteVanPageItem, or that has no DASH URL, the position
            // stays recorded but nothing is prepared.
            if (this.mItems.get(i8) instanceof BelteVanPageItem) {
                String dashUrl = ((BelteVanPageItem) this.mItems.get(i8)).getDashUrl();
                if (dashUrl != null) {
                    // Shared 12 MB video cache, created lazily once
                    if (ImageUtils.cache == null) {
                        synchronized (ImageUtils.class) {
                            if (ImageUtils.cache == null) {
                                File cacheDir = PenUpApp.instance.getApplicationContext().getCacheDir();
                                if (cacheDir != null) {
                                    ImageUtils.cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(12582912L));
                                }
                            }
                        }
                    }
                    // Reads go through the shared cache and fall back to the HTTP factory. The
                    // same factory serves both the DASH manifest and its chunks.
                    CacheDataSource.Factory factory2 = new CacheDataSource.Factory().setCache(ImageUtils.cache).setUpstreamDataSourceFactory(factory);
                    DashMediaSource mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory2), factory2).createMediaSource(MediaItem.fromUri(dashUrl));
                    // Live drawings are played back at four times speed
                    this.mPlayer.setPlaybackParameters(new PlaybackParameters(4.0f, 1.0f));
                    this.mPlayer.setMediaSource(mediaSource);
                    this.mPlayer.prepare();
                    // Playback starts once the media is buffered. Until showPlayerView runs, the
                    // thumbnail stays visible and the player view is not in the card.
                    this.mPlayer.setPlayWhenReady(true);
                }
            }
            return;
        }
        PLogger.logDebug("com.sec.penup.ui.home.BelteVanPlayerRecyclerView", PLog.LogCategory.COMMON, "[playVideo] return --> targetPosition is the same with playingPosition");
    }

    /**
     * Order matters here. The view is unbound from the player before the player is released. The
     * listener is removed before release and then cleared, so the next initPlayer makes a new one.
     * Both list listeners are removed and the position is reset. mThumbnailLayout, mDurationView
     * and mCardView keep their last values. After this, playVideo returns early until mPlayerView
     * is assigned again.
     */
    public final void releasePlayer() {
        setThumbnailVisibility(0);
        if (this.mIsPlayerAttached) {
            PlayerView playerView = this.mPlayerView;
            if (playerView != null) {
                playerView.setPlayer(null);
                detachPlayerView(this.mPlayerView);
                this.mPlayerView = null;
            }
        }
        ExoPlayer exoPlayer = this.mPlayer;
        if (exoPlayer != null) {
            BelteVanPlaybackListener belteVanPlaybackListener = this.mPlayerListener;
            if (belteVanPlaybackListener != null) {
                exoPlayer.removeListener(belteVanPlaybackListener);
            }
            this.mPlayer.release();
            this.mPlayer = null;
            this.mPlayerListener = null;
        }
        this.mPlayingItemView = null;
        removeOnScrollListener(this.mScrollListener);
        removeOnChildAttachStateChangeListener(this.mAttachListener);
        this.mPlayingPosition = -1;
    }

    /**
     * Removes the view from whatever parent holds it. If there is no parent, or the view is not
     * found in it, the method returns without clearing mIsPlayerAttached.
     */
    public final void detachPlayerView(PlayerView playerView) {
        if (playerView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) playerView.getParent();
        if (viewGroup == null) {
            return;
        }
        int indexOfChild = viewGroup.indexOfChild(playerView);
        if (indexOfChild >= 0) {
            viewGroup.removeViewAt(indexOfChild);
            this.mIsPlayerAttached = false;
        }
    }

    /**
     * Unlike releasePlayer, this keeps the player and mPlayerView for reuse. Resetting the
     * position lets the same position be played again.
     */
    public final void detachPlayerIfNeeded() {
        if (this.mIsPlayerAttached) {
            setThumbnailVisibility(0);
            PlayerView playerView = this.mPlayerView;
            if (playerView != null) {
                detachPlayerView(playerView);
            }
            this.mPlayingPosition = -1;
        }
    }

    /**
     * Does nothing when no thumbnail is bound or the thumbnail already has the requested
     * visibility, so the title label only changes together with the thumbnail. Visibility 0 shows
     * the thumbnail and brings both views in front of the player view. Any other value is applied
     * to both views.
     */
    private void setThumbnailVisibility(int visibility) {
        RoundedCornerImageLayout roundedCornerImageLayout = this.mThumbnailLayout;
        if (roundedCornerImageLayout != null && roundedCornerImageLayout.getVisibility() != visibility) {
            if (visibility == 0) {
                this.mThumbnailLayout.bringToFront();
                this.mDurationView.bringToFront();
            }
            this.mThumbnailLayout.setVisibility(visibility);
            TextView textView = this.mDurationView;
            if (textView != null) {
                if (visibility == 0) {
                    // The duration label is only shown for live drawings with a known duration
                    int position = this.mPlayingPosition;
                    // With a position of -1 the label keeps its current visibility.
                    if (position >= 0 && this.mItems.get(position) instanceof BelteVanPageItem
                            && ((BelteVanPageItem) this.mItems.get(this.mPlayingPosition)).getDuration() > 0) {
                        this.mDurationView.setVisibility(0);
                    }
                } else {
                    textView.setVisibility(visibility);
                }
            }
        }
    }

    public static void showThumbnail(BelteVanPlayerRecyclerView view) {
        view.setThumbnailVisibility(0);
    }

    /**
     * Needs mCardView, which playVideo binds. The view is given full alpha, and the thumbnail and
     * label are hidden with visibility 8.
     */
    public static void showPlayerView(BelteVanPlayerRecyclerView view) {
        PlayerView playerView = view.mPlayerView;
        if (playerView != null) {
            view.mCardView.addView(playerView);
            view.mIsPlayerAttached = true;
            view.mPlayerView.requestFocus();
            view.mPlayerView.setAlpha(1.0f);
            view.setThumbnailVisibility(8);
        }
    }
}
