/*
 * Plays one live drawing page's DASH video. onCreateView builds an ExoPlayer inside a new
 * BelteVanPlaybackHelper. onSaveInstanceState stores the position, speed and playing flag, and
 * onActivityCreated restores them. The player pauses in onStop and is released in onDestroy. The
 * action button opens the drawing screen with request 3006; a 3006 or 3007 result restarts the
 * video from zero at normal speed. When isLoaded() is false, a related-artwork pager is wired to
 * the tab layout and an artist block observer is registered with EventRouter; onDestroy
 * unregisters both.
 */
package com.sec.penup.ui.beltevan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.widget.TabTextViewKt;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.controller.request.db.DraftDatabaseHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity;
import com.sec.penup.ui.artist.LayoutChangeListener;
import com.sec.penup.ui.artwork.PageDetailPagerFragment;
import com.sec.penup.ui.artwork.RelatedArtworkFragmentProvider;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.coloring.AppBarOffsetListener;
import com.sec.penup.ui.main.DataObserverAdapter;

import app.analytics.AnalyticsTracker;
import app.databinding.AppBarPlayerBinding;
import app.observer.EventRouter;
import app.util3.DisplayUtils;

/**
 * Detail page for one live drawing: a DASH video player in a collapsing app bar and, when
 * isLoaded() is false, a tabbed pager of related artworks below it.
 */
public class BelteVanPageDetailFragment extends PageDetailPagerFragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Replaced on every onCreateView; any earlier helper's player is released before the swap.
     */
    public BelteVanPlaybackHelper playerHelper;
    public AppBarPlayerBinding binding;
    public RelatedArtworkFragmentProvider pagerAdapter;

    // Data
    public ArtistBlockObserver dataObserver;
    /**
     * Stays null until onCreate reads the "belteVanPage" argument, and stays null if that argument
     * is absent.
     */
    public BelteVanPageItem pageItem = null;

    // TABS
    public int selectedPage;
    /** The tab the related-artwork tabs open on (the extra_tab_layout_position argument). */
    public int tabPosition;
    /**
     * Keyed by tab ordinal; onViewCreated looks up the POPULAR entry to restyle its text.
     */
    public final SparseArray tabViews = new SparseArray();
    /**
     * Built once with the fragment, registered on each new view's pager and unregistered in
     * onDestroy.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = getPageChangeListener();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pageItem comes from the "belteVanPage" argument read in onCreate; when it is absent,
        // the fragment logs a warning and skips restoring playback instead of failing.
        if (pageItem == null) {
            PLog.logWarning("com.sec.penup.ui.beltevan.d",
                    PLog.LogCategory.UI, "BelteVanPageItem is Null. This case might be from other Application.");
            return;
        }
        // Unlike a missing page item, a page item with no id is treated as a hard error.
        if (TextUtils.isEmpty(pageItem.getId())) {
            throw new IllegalArgumentException("BelteVanPageItem id must not be null");
        }
        if (savedInstanceState != null) {
            BelteVanPlaybackHelper playerHelper = this.playerHelper;
            // The saved position is stored in playbackPosition as well as passed to seekTo. The
            // keys match those written in onSaveInstanceState.
            long position = playerHelper.playbackPosition = savedInstanceState.getLong("key_current_position");
            playerHelper.exoPlayer.seekTo(position);
            // Receives the int speed (1 or 2) that onSaveInstanceState stored from playSpeed.
            this.playerHelper.setPlaySpeed(savedInstanceState.getInt("key_current_play_speed_grade"));

            // Playback resumes only if it was playing when saved; otherwise the restored player
            // stays paused at the saved position.
            if (savedInstanceState.getBoolean("key_is_playing", false)) {
                this.playerHelper.resume();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 3006 is the request code startBelteVan launches with; 3007 is handled the same way.
            case 3006:
            case 3007:
                BelteVanPlaybackHelper playerHelper = this.playerHelper;
                if (playerHelper == null) {
                    PLog.logError("com.sec.penup.ui.beltevan.d", PLog.LogCategory.UI, "PenupExoPlayer is null...");
                    return;
                }
                if (playerHelper.exoPlayer == null) {
                    PLog.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
                } else {
                    // Restart playback from the beginning at normal speed
                    playerHelper.setPlaySpeed(1.0F);
                    playerHelper.playbackPosition = 0L;
                    playerHelper.exoPlayer.seekTo(0L);
                    playerHelper.resume();
                }
                break;
        }

        // Every result, whatever its request code, is also passed to the fragment that
        // createFragment returns for selectedPage.
        if (pagerAdapter != null) {
            pagerAdapter.createFragment(selectedPage)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes the arguments bundle exists; only the page item inside it may be missing.
        pageItem = (BelteVanPageItem) args.getParcelable("belteVanPage");
        // getInt gives 0 when the key is absent, so the tabs then open on the first tab.
        tabPosition = args.getInt("extra_tab_layout_position");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (AppBarPlayerBinding) DataBindingUtil.inflate(inflater, R.layout.app_bar_player, container, false);
        Context activity = getActivity();
        PlayerView playerView = binding.playerView;
        BelteVanPageItem pageItem = this.pageItem;
        // A fresh helper starts at speed 1 to match the label and content description given to the
        // speed button below.
        BelteVanPlaybackHelper playerHelper = new BelteVanPlaybackHelper();
        playerHelper.playSpeed = 1;
        // The listener holds the same helper, so its pause and flag changes act on this player's
        // state.
        BelteVanPlayerListener playerListener = playerHelper.playerListener = new BelteVanPlayerListener(playerHelper);
        // The speed button switches between x1 and x2; setPlaySpeed updates its icon and label.
        View.OnClickListener speedClickListener = v -> playerHelper.setPlaySpeed(playerHelper.playSpeed == 2 ? 1.0F : 2.0F);
        playerHelper.playerView = playerView;
        // dashUrl is null only when pageItem is null, and in that case the branch below builds no
        // media source.
        String dashUrl = pageItem != null ? pageItem.getDashUrl() : null;
        ((ImageButton) playerView.findViewById(R.id.exo_ffwd))
                .setContentDescription(PenUpApp.instance.getApplicationContext().getString(R.string.fast_forward));
        ((ImageButton) playerView.findViewById(R.id.exo_rew))
                .setContentDescription(PenUpApp.instance.getApplicationContext().getString(R.string.rewind));
        // Without an activity or page item no ExoPlayer is built and playerHelper.exoPlayer stays null;
        // onActivityResult, onSaveInstanceState and onDestroy check for that.
        if (activity == null || pageItem == null) {
            PLog.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "Activity is null...");
        } else {
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(activity.getApplicationContext());
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(activity, activity.getResources().getString(R.string.app_name_user_agent)))
                    .setTransferListener(bandwidthMeter);
            // DefaultDataSource handles local URIs itself and passes network URIs to the HTTP
            // factory.
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(activity.getApplicationContext(), httpDataSourceFactory);
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            playerHelper.trackSelector = new DefaultTrackSelector(activity.getApplicationContext(), trackSelectionFactory);
            DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(dataSourceFactory);
            playerHelper.mediaSource = new DashMediaSource.Factory(chunkSourceFactory, dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(dashUrl));
            // The player shares the track selector that is kept on the helper, and onDestroy
            // clears both together.
            playerView.setPlayer(playerHelper.exoPlayer = new ExoPlayer.Builder(activity.getApplicationContext())
                    .setTrackSelector(playerHelper.trackSelector).build());
            playerView.requestFocus();
            // prepare only loads the media; playback starts later, through resume() or
            // requestBelteVanClick's play().
            playerHelper.exoPlayer.setMediaSource(playerHelper.mediaSource);
            playerHelper.exoPlayer.prepare();
            playerHelper.exoPlayer.addListener(playerListener);
        }

        // If an earlier view of this fragment left a player, it is released here so that only one
        // player stays alive.
        if (this.playerHelper != null && this.playerHelper.exoPlayer != null) {
            this.playerHelper.exoPlayer.removeListener(this.playerHelper.playerListener);
            this.playerHelper.exoPlayer.release();
            this.playerHelper.exoPlayer = null;
        }
        this.playerHelper = playerHelper;

        ImageButton speedButton = (ImageButton) binding.playerView.findViewById(R.id.speed_button);
        if (speedButton == null) {
            PLog.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI,
                    "[setPlaySpeedButton] speedButton is null...");
        } else {
            playerHelper.playSpeedButton = speedButton;
            speedButton.setTag(Integer.valueOf(0));
            playerHelper.playSpeedButton.setOnClickListener(speedClickListener);
            // Starts with the label for speed 1, matching playSpeed = 1.
            playerHelper.playSpeedButton.setContentDescription(PenUpApp.instance.getApplicationContext().getResources()
                    .getQuantityString(R.plurals.play_speed_times, 1, Integer.valueOf(1)));
        }
        ImageButton fast = binding.playerView.findViewById(R.id.exo_ffwd);
        ImageButton rew = binding.playerView.findViewById(R.id.exo_rew);
        DisplayUtils.setAccessibilityLabel(fast, getString(R.string.TBOPT_FAST_FOWARD_10_SECONDS));
        DisplayUtils.setAccessibilityLabel(rew, getString(R.string.TBOPT_REWIND_10_SECONDS));

        DefaultTimeBar progress = binding.card.findViewById(R.id.exo_progress);
        progress.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, progress));

        binding.collapsingToolbar.setTitleEnabled(false);
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, 4));

        // A click calls startBelteVan.
        binding.actionButton.setOnClickListener(new StartBelteVanClickListener(this));
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BelteVanPlaybackHelper playerHelper = this.playerHelper;
        if (playerHelper == null) {
            PLog.logError("com.sec.penup.ui.beltevan.d", PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        Player player = playerHelper.exoPlayer;
        if (player == null) {
            PLog.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
        } else {
            player.removeListener(playerHelper.playerListener);
            playerHelper.exoPlayer.release();
            playerHelper.exoPlayer = null;
            playerHelper.trackSelector = null;
            playerHelper.playbackPosition = 0L;
        }
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(dataObserver);
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When the fragment pauses, the related pager is hidden unless this page is the current
        // one in the main pager. onResume shows it again.
        if (binding != null && !isCurrentFragmentOnMainViewpager()) {
            binding.pager.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (binding != null) {
            binding.pager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Player player = playerHelper.exoPlayer;
        long position;
        if (player == null) {
            PLog.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
            // With no player, the saved position is 0, so a later restore seeks to the start.
            position = 0L;
        } else {
            position = player.getCurrentPosition();
        }
        outState.putLong("key_current_position", position);

        Player currentPlayer = playerHelper.exoPlayer;
        boolean isPlaying;
        // Counts as playing only when the player is neither ended nor idle and playWhenReady is
        // set. For example, buffering with playWhenReady true counts as playing, while paused at
        // READY does not.
        if (currentPlayer != null && currentPlayer.getPlaybackState() != Player.STATE_ENDED) {
            isPlaying = currentPlayer.getPlaybackState() != Player.STATE_IDLE && currentPlayer.getPlayWhenReady();
        } else {
            isPlaying = false;
        }
        outState.putBoolean("key_is_playing", isPlaying);
        // Saved as the int speed, which onActivityCreated passes back to setPlaySpeed.
        outState.putInt("key_current_play_speed_grade", playerHelper.playSpeed);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BelteVanPlaybackHelper playerHelper = this.playerHelper;
        if (playerHelper == null) {
            PLog.logError("com.sec.penup.ui.beltevan.d", PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        // onStart and onResume do not restart playback; it restarts only through a saved playing
        // flag, an activity result or requestBelteVanClick.
        playerHelper.pause();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When isLoaded() is true, scroll flags are cleared so the app bar does not collapse, and
        // the related-artwork frame and tabs are hidden.
        if (isLoaded()) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
            params.setScrollFlags(0);
            binding.frame.setVisibility(View.GONE);
        } else {
            binding.frame.setVisibility(View.VISIBLE);

            // Each new view's pager gets its own adapter and the page callback.
            if (getActivity() != null) {
                // The page's pageId, not its id, keys the related artworks; it is null when no
                // page item was given.
                pagerAdapter = new RelatedArtworkFragmentProvider(this, getActivity(),
                        pageItem != null ? pageItem.getPageId() : null, FeedType.LIVE_DRAWING);
                binding.pager.setAdapter(pagerAdapter);
                binding.pager.registerOnPageChangeCallback(pageChangeCallback);
            }
        }

        // The tab layout is handed to the base class first, because getTabLayout() below reads it
        // back.
        setTabLayout(binding.tabs.getTabLayout());
        if (isLoaded()) {
            binding.tabs.setVisibility(View.GONE);
        } else {
            new TabLayoutMediator(getTabLayout(), binding.pager,
                    new CallbackDispatcher(this, 11)).attach();
            TabTextViewKt.seslSetSubTabStyle(getTabLayout());
            binding.tabs.setBottomBorderHeight(getResources().getDimensionPixelOffset(R.dimen.sub_tab_bottom_border_height));
            getTabLayout().setTabMode(TabLayout.MODE_FIXED);
            int tabSidePadding = DisplayUtils.getDialogSideMargin(getActivity());
            binding.tabs.setTabSidePadding(tabSidePadding, tabSidePadding);

            // The POPULAR tab's text is turned blue only if its view is already stored in
            // tabViews.
            View popular = (View) tabViews.get(TAB.POPULAR.ordinal());
            if (popular != null) {
                ((TextView) popular.findViewById(R.id.text)).setTextAppearance(R.style.TabTextAppearance_Blue);
            }

            // Opens on the tab given by the extra_tab_layout_position argument.
            binding.tabs.setTabLayoutPosition(tabPosition);
        }

        // Reserve enough width on the duration label for five digits and its padding
        TextView duration = binding.card.findViewById(R.id.exo_duration);
        ViewGroup.LayoutParams pp = duration.getLayoutParams();
        Paint paint = new Paint();
        paint.setTextSize(duration.getTextSize());
        paint.setTypeface(duration.getTypeface());
        // For example, if "00000" measures 40.3 px and each side has 8 px of padding, the width
        // becomes 41 + 8 + 8 = 57 px.
        pp.width = (int) Math.ceil(paint.measureText("00000")) + duration.getPaddingLeft() + duration.getPaddingRight();
        duration.setLayoutParams(pp);

        // On an artist's block change the related tabs reload without (or with) that artist's
        // works; the event is ignored once the activity is gone or finishing.
        if (!isLoaded()) {
            // An observer left by an earlier view is unregistered first, so a recreated view does
            // not register a second one.
            if (dataObserver != null) {
                ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(dataObserver);
            }
            dataObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem item, boolean isBlock) {
                    if (getActivity() == null || getActivity().isFinishing() || pagerAdapter == null) {
                        return;
                    }

                    // Both block and unblock events go to removeFragment with the artist's id;
                    // isBlock itself is not read.
                    pagerAdapter.removeFragment(item.getId());
                }
            };
            ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(dataObserver);
        }

        if (getAppBar() != null) {
            getAppBar().setOnGenericMotionListener(new BelteVanPageMotionListener(this, 0));
        }

        if (!isLoaded()) {
            binding.pager.setOnGenericMotionListener(new BelteVanPageMotionListener(this, 1));
        }

        // The app bar is expanded again each time a view is created, whatever its earlier scroll
        // state.
        binding.appBar.setExpanded(true);
    }

    /**
     * The action button's job (StartBelteVanClickListener): opens the live drawing screen for this
     * page with request code 3006 (see onActivityResult), carrying the current artist's latest
     * draft of the page when there is one.
     */
    public final void startBelteVan() {
        Intent intent = new Intent(getActivity(), SpenBelteVanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("belteVanPageItemInfo", pageItem);
        intent.putExtra("LIVE_DRAWING_PAGE_ITEM", bundle);
        // A draft is looked up only when the page has an id: the latest kind-3 draft for the
        // current artist and this page id.
        if (pageItem != null && pageItem.getId() != null) {
            DraftItem draft = DraftDatabaseHelper.getInstance(getContext())
                    .getLatestDraft(3, DraftManager.getCurrentArtistId(), pageItem.getId());
            if (draft != null) {
                Bundle draftBundle = new Bundle();
                draftBundle.putParcelable("draftItemInfo", draft);
                intent.putExtra("DRAFT_ITEM", draftBundle);
            }
        }
        androidx.databinding.SharedUtils.Y0(getActivity(), 3, intent, 3006);
        AnalyticsTracker.sendEvent("BelteVanPageDetail", "LEARN_TO_DRAW", null);
    }

    /**
     * The page became the main pager's current one: marks it so, resumes its video and sends the
     * page's click count (carried over from BelteVanPageDetailPagerFragment.kt).
     */
    public final void requestBelteVanClick(String logID, String data) {
        setCurrentFragmentOnMainViewpager(true);
        // Without a player nothing plays and no click is counted, but the page is still marked as
        // current.
        if (playerHelper == null || playerHelper.exoPlayer == null) {
            PLog.logError("com.sec.penup.ui.beltevan.k", PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        playerHelper.exoPlayer.play();
        new ClickCountController(getActivity(), ClickCountController.ClickItemType.BELTEVAN.toString(),
                pageItem != null ? pageItem.getPageId() : null, logID, data).request();
    }

    @Override
    public final AppBarLayout getAppBarLayout() {
        return getAppBar();
    }

    /** The popular tab's list, as the coloring page's pager fragment gives it. */
    @Override
    public final ArtworkRecyclerFragment getArtworkRecyclerFragment() {
        // Null until onViewCreated builds the adapter, and it stays null when isLoaded() is true.
        return pagerAdapter != null ? pagerAdapter.popularFragment2() : null;
    }

    public final AppBarLayout getAppBar() {
        // Null before onCreateView has inflated the binding.
        return binding != null ? binding.appBar : null;
    }
}
