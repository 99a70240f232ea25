/*
 * Shows one BelteVan page: a video player inside a collapsing app bar, a learn-to-draw button, and
 * below them a ViewPager2 of related-artwork tabs. Arguments from newInstance are read in
 * onCreate, onCreateView builds the binding and a fresh BelteVanVideoPlayer, and onViewCreated
 * then wires the pager, tabs and artwork observer in that order. Player position, speed and play
 * state go through the saved-instance bundle and are restored in onActivityCreated. The inherited
 * loggedIn flag decides whether the pager, tabs and list wheel handling are set up or hidden, and
 * currentTab picks which tab fragment receives forwarded events.
 */
package com.sec.penup.ui.beltevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.fragment.PageDetailPagerFragment;
import com.sec.penup.ui.drawing.SpenBelteVanActivity;

import auth.LoginChecker;

import app.databinding.VideoTabBaseBinding;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class BelteVanPageDetailPagerFragment extends PageDetailPagerFragment {
    public static final String TAG = BelteVanPageDetailPagerFragment.class.getCanonicalName();

    /**
     * Created once in setupPager and kept across view recreations; it is null until the pager is
     * first set up, which callers check before use.
     */
    public RelatedArtworkPagerAdapter pagerAdapter;
    public VideoTabBaseBinding binding;
    /**
     * Index of the selected pager page, used to fetch the current tab fragment for wheel handling
     * and result forwarding.
     */
    public int currentTab;
    public ArtworkDataObserver artworkObserver;
    public final SparseArray<View> tabViews = new SparseArray<>();
    public BelteVanPageItem pageItem;
    public BelteVanVideoPlayer player;

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Selecting a tab while signed out asks for login, but the tab index is recorded
            // either way.
            if (!LoginChecker.isLoggedIn()) {
                LoginChecker.requestLogin();
            }

            currentTab = position;
        }
    };

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // The inherited enabled flag is true only while the app bar is fully expanded (offset 0);
        // any collapse, for example an offset of -40, clears it.
        enabled = verticalOffset == 0;
    }

    private void onLearnToDrawClicked(View v) {
        startLearnToDraw();
    }

    // Expands or collapses the app bar on mouse wheel scroll.
    private boolean onAppBarGenericMotion(View v, MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getAction() == MotionEvent.ACTION_SCROLL) {
            float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            if (getAppBarLayout() != null) {
                // A negative vertical axis value (wheel down) collapses the bar, and zero or
                // positive expands it, animated; returning false leaves the event to other
                // handlers.
                getAppBarLayout().setExpanded(!(vScroll < 0), true);
            }
        }
        return false;
    }

    // Expands the app bar when scrolling up with the mouse wheel while the list is at its top.
    private boolean onListGenericMotion(View v, MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0
                && event.getAction() == MotionEvent.ACTION_SCROLL) {
            float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            // The current tab's fragment is checked; it may not exist yet.
            ArtworkRecyclerFragment currentFragment = (ArtworkRecyclerFragment) pagerAdapter
                    .getFragment(currentTab);

            // A positive axis value means wheel up, and the bar expands only once the tab's list
            // is already at its top.
            if (vScroll > 0 && currentFragment != null && currentFragment.isAtTop()) {
                if (getAppBarLayout() != null) {
                    getAppBarLayout().setExpanded(true, true);
                }
            }
        }
        return false;
    }

    public static BelteVanPageDetailPagerFragment newInstance(BelteVanPageItem belteVanPage, int tabLayoutPosition) {
        BelteVanPageDetailPagerFragment fragment = new BelteVanPageDetailPagerFragment();
        Bundle bundle = new Bundle(1);
        // These keys are read back in onCreate.
        bundle.putParcelable("belteVanPage", belteVanPage);
        bundle.putInt("extra_tab_layout_position", tabLayoutPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void clearOnMainViewpager() {
        super.clearOnMainViewpager();
        if (player == null) {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        // Leaving the main pager pauses playback; setOnMainViewpager starts it again.
        player.pause();
    }

    public BelteVanVideoPlayer getPlayer() {
        return player;
    }

    public final void hideTimeAndSpeedViewsIfNarrow() {
        TextView currentTimeText = binding.playerView.findViewById(R.id.exo_position);
        TextView totalTimeText = binding.playerView.findViewById(R.id.exo_duration);
        ImageButton playSpeedButton = binding.playerView.findViewById(R.id.button_play_speed);

        // INVISIBLE rather than GONE keeps the space these views take in the controller layout.
        currentTimeText.setVisibility(View.INVISIBLE);
        totalTimeText.setVisibility(View.INVISIBLE);
        playSpeedButton.setVisibility(View.INVISIBLE);
    }

    public final void setupTabs() {
        tabLayout = binding.tabLayout.getTabLayout();
        // When the inherited loggedIn flag is set, the tab strip is hidden and none of the tab
        // setup below runs.
        if (loggedIn) {
            binding.tabLayout.setVisibility(View.GONE);
        } else {
            // The mediator reads the pager's adapter, so setupPager must have set it first; tab
            // titles come from setTabTitle.
            new TabLayoutMediator(tabLayout, binding.viewPager, this::setTabTitle).attach();
            tabLayout.seslSetSubTabStyle();
            binding.tabLayout
                    .setTabLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            int contentMargin = DisplayUtils.getContentMargin(getActivity());
            binding.tabLayout.setTabLayoutPadding(contentMargin, 0,
                    contentMargin, 0);

            // The tab view is looked up in tabViews by the POPULAR ordinal, and the selected text
            // style is skipped if no view is stored there.
            View tabPopular = tabViews.get(TAB.POPULAR.ordinal());
            if (tabPopular != null) {
                ((TextView) tabPopular.findViewById(R.id.custom_text)).setTextAppearance(R.style.TextAppearance_TabText_Selected);
            }
            binding.tabLayout.setTabLayoutPosition(tabPosition);
        }
    }

    public final void setupPager() {
        if (loggedIn) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
            // Scroll flags of 0 stop the collapsing toolbar from scrolling, so the app bar stays
            // fixed while the content frame is hidden.
            params.setScrollFlags(0);
            binding.contentFrame.setVisibility(View.GONE);
        } else {
            binding.contentFrame.setVisibility(View.VISIBLE);

            // The adapter is created once and reused; each new pager gets the adapter and the page
            // callback.
            if (getActivity() != null) {
                if (pagerAdapter == null) {
                    pagerAdapter = new RelatedArtworkPagerAdapter(getActivity(), pageItem.getPageId(), FEED_TYPE.LIVE_DRAWING);
                }
                binding.viewPager.setAdapter(pagerAdapter);
                // This callback is unregistered in onDestroy.
                binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
            }
        }
    }

    public final void registerArtworkObserver() {
        if (loggedIn) {
            return;
        }
        // Any earlier observer is removed first, so a recreated view does not leave two observers
        // refreshing the same adapter.
        if (artworkObserver != null) {
            ObservableManager.getInstance().getArtworkObservable().removeObserver(artworkObserver);
        }
        artworkObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkInsert(ArtworkItem item) {
                // Inserted artwork without a page id is ignored. Otherwise its page id is compared
                // with this page's id, and a match calls refresh on the pager adapter if it
                // exists.
                if (item.getPageId() == null) {
                    return;
                }
                if (item.getPageId().equals(pageItem.getId())) {
                    if (pagerAdapter != null) {
                        pagerAdapter.refresh();
                    }
                }
            }
        };
        ObservableManager.getInstance().getArtworkObservable().addObserver(artworkObserver);
    }

    public final void startLearnToDraw() {
        // Signed-out users get a login prompt instead of the drawing screen.
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.requestLogin();
        } else {
            Intent intent = new Intent(getActivity(), SpenBelteVanActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("belteVanPageItemInfo", pageItem);
            intent.putExtra("LIVE_DRAWING_PAGE_ITEM", bundle);
            // Request code 3006 is one of the codes that onActivityResult answers by restarting
            // the player.
            ActivityLauncher.startActivityForResultChecked(getActivity(), intent, 3, 3006);
            AnalyticsTracker.sendEvent("BelteVanPageDetail", "LEARN_TO_DRAW");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null page item means no usable arguments, so setup stops with a warning instead of
        // failing.
        if (pageItem == null) {
            PLog.logWarning(TAG, PLog.LogCategory.UI, "BelteVanPageItem is Null. This case might be from other Application.");
            return;
        }

        // A null or empty id stops the fragment with an exception.
        if (TextUtils.isEmpty(pageItem.getId())) {
            throw new IllegalArgumentException("BelteVanPageItem id must not be null");
        }

        // The player already exists here because onCreateView ran first. The keys match those
        // written in onSaveInstanceState, and playback resumes only if the video was playing when
        // state was saved.
        if (savedInstanceState != null) {
            player.seekTo(savedInstanceState.getLong("key_current_position"));
            player.setPlaySpeed(savedInstanceState.getInt("key_current_play_speed_grade"));
            if (savedInstanceState.getBoolean("key_is_playing", false)) {
                player.play();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request codes 3006 and 3007 call restart on the player; if there is no
        // player, the method returns before the forwarding below.
        if (requestCode == 3006
                || requestCode == 3007) {
            if (player == null) {
                PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...");
                return;
            }
            player.restart();
        }

        // The result is also forwarded to the fragment of the current tab.
        if (pagerAdapter != null) {
            pagerAdapter.getFragment(currentTab).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // These values were written by newInstance; the page item can be null, and
        // onActivityCreated handles that case.
        pageItem = bundle.getParcelable("belteVanPage");
        tabPosition = bundle.getInt("extra_tab_layout_position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.live_drawing_page_detail, container, false);
        // A player left from an earlier view is released before a new one is built against the new
        // player view.
        if (player != null) {
            player.release();
        }
        player = new BelteVanVideoPlayer(getActivity(), binding.playerView, pageItem, false);
        player.setPlaySpeedButton((ImageButton) binding.playerView.findViewById(R.id.button_play_speed));

        ImageButton playButton = binding.playerView.findViewById(R.id.exo_play);
        ImageButton PauseButton = binding.playerView.findViewById(R.id.exo_pause);
        DisplayUtils.setContentDescription(playButton, getString(R.string.play_live_drawing));
        DisplayUtils.setContentDescription(PauseButton, getString(R.string.pause_live_drawing));

        final DefaultTimeBar timeBar = binding.cardLayout.findViewById(R.id.exo_progress);
        timeBar.setScrubberColor(ColorResolver.resolveColor(
                PenUpApp.getInstance().getApplicationContext(), R.color.live_drawing_detail_scrubber_color));

        timeBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the width check runs once, on the first layout
                // pass.
                timeBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getResources needs an attached fragment, so a detached fragment skips the check.
                if (!isAdded()) {
                    return;
                }
                int krilCurrentPosition = timeBar.getMeasuredWidth();
                int minWidthSpecSize = getResources().getDimensionPixelOffset(R.dimen.live_drawing_detail_controller_progress_scrubber);
                // For example, a measured width of 200 px against a minimum of 240 px hides the
                // time bar along with the time texts and the speed button.
                if (krilCurrentPosition < minWidthSpecSize) {
                    timeBar.setVisibility(View.INVISIBLE);
                    hideTimeAndSpeedViewsIfNarrow();
                }
            }
        });

        binding.collapsingToolbar.setTitleEnabled(false);
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        binding.actionButton.setOnClickListener(this::onLearnToDrawClicked);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no player, the method returns before removing the observer and the page callback.
        if (player == null) {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        player.release();
        ObservableManager.getInstance().getArtworkObservable().removeObserver(artworkObserver);
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            // Off the main pager, the list is hidden while paused, and onResume shows it again.
            if (!onMainViewpager) {
                binding.viewPager.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are read back in onActivityCreated under the same keys.
        outState.putLong("key_current_position", player.getCurrentPosition());
        outState.putBoolean("key_is_playing", player.isPlaying());
        outState.putInt("key_current_play_speed_grade", player.getPlaySpeed());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player == null) {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        // Playback is paused whenever the fragment stops.
        player.pause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the pager adapter must exist before setupTabs attaches the
        // TabLayoutMediator.
        setupPager();
        setupTabs();
        registerArtworkObserver();

        if (getAppBarLayout() != null) {
            getAppBarLayout().setOnGenericMotionListener(this::onAppBarGenericMotion);
        }

        if (!loggedIn) {
            // The list wheel handler reads pagerAdapter, which is set up only when loggedIn is
            // false.
            binding.viewPager.setOnGenericMotionListener(this::onListGenericMotion);
        }
        binding.appBarLayout.setExpanded(true);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // This returns null before onCreateView builds the binding, and the wheel handlers check
        // for that.
        return binding != null ? binding.appBarLayout : null;
    }

    @Override
    public void setOnMainViewpager(String channelId, String channelType) {
        super.setOnMainViewpager(channelId, channelType);
        if (player == null) {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...");
            return;
        }
        // Becoming the main pager page starts playback and sends a click-count request for this
        // page with the given channel id and type.
        player.play();
        new ClickCountController(getActivity(), ClickCountController.ClickItemType.BELTEVAN.toString(),
                        pageItem.getPageId(), channelId, channelType)
                .request();
    }
}
