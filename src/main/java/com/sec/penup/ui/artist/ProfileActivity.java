/*
 * Runs an artist's profile screen. A ViewPager2 shows tabs for posts, collection, fanbook and
 * favorites, plus drafts only on the user's own profile. Global observers feed in changes to
 * settings, the artist, counts, the account and blocking. Controller replies arrive in
 * onRequestSuccess and onRequestError, keyed by request code (0 profile, 1 counts, 2 block, 3
 * unblock, 4 public profile, 5 block by report). The shared `blocked` and `pendingBlockToast`
 * flags decide whether the tabs or a blocked-user panel are shown, and refreshBlockState redraws
 * the menu, buttons and layout from them. onCreate must call setupTabs before readTabFromIntent
 * and updateTabWidths, and onDestroy unregisters every observer.
 */
package com.sec.penup.ui.artist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import app.web.SignInManager;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import app.cache.ApiResponse;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistCountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.internal.observer.SettingDataObserver;
import com.sec.penup.model.ArtistCountInfoItem;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.collection.CollectionListFragment;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.ui.widget.TabTextViewKt;

import account.AccountSession;
import account2.SsoAccountManager;


import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

import org.json.JSONException;

public class ProfileActivity extends ProfileBaseActivity implements ScrollStateListener {
    public static final String LOG_TAG = ProfileActivity.class.getCanonicalName();
    /**
     * Text typed into the fanbook input. It is restored from the saved state and passed in the
     * arguments of a newly created comment fragment.
     */
    public String fanbookComment;
    /**
     * Last app bar offset reported by offsetListener: 0 when fully expanded, down to minus the
     * total scroll range when collapsed. onPageSelected reuses it to place the fanbook comment
     * view.
     */
    public int scrollOffset;
    /**
     * The tab fragments are cached here so the adapter returns the same instance on every call;
     * onDestroy clears them.
     */
    public ArtworkRecyclerFragment artworkFragment;
    public ArtistCommentListFragment commentFragment;
    public FavoriteRecyclerFragment favoriteFragment;
    public CollectionListFragment collectionFragment;
    public ProfileDraftRecyclerFragment draftFragment;
    public DataObserver artistObserver;
    public SettingDataObserver settingObserver;
    public DataObserver artistCountObserver;
    public AccountDataObserver accountObserver;
    public ArtistBlockObserver artistBlockObserver;
    /**
     * The ordinals are the tab positions on the own profile. Another artist's profile has no
     * DRAFTS tab, so FANBOOK and FAVORITE sit one position lower there.
     */
    public enum ProfileTabItems {
        POSTS,
        COLLECTION,
        DRAFTS,
        FANBOOK,
        FAVORITE
    }
    public ProfileTabAdapter tabAdapter;
    public com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * Pager position of the selected tab. It is set from the intent and updated in onPageSelected,
     * and selectCurrentTab applies it.
     */
    public int currentTab;
    /**
     * Set when a block toast cannot be shown yet (artistItem is still null) or after a SCOM_7050
     * error. The next successful request 0 consumes it.
     */
    public boolean pendingBlockToast;
    public boolean blocked;
    /**
     * Drag-to-expand of the app bar is wanted only when the tab content overflows the space below
     * the header (ProfileLayoutListener kind 0 sets both).
     */
    public boolean expandOnDrag;
    public boolean isDragging;
    public int orientation;
    public int screenWidthDp;
    /**
     * Starts at the own-profile position (3); setupTabs lowers it to 2 on another artist's
     * profile. favoriteTabIndex follows the same rule, 4 or 3.
     */
    public int fanbookTabIndex = ProfileTabItems.FANBOOK.ordinal();

    public int favoriteTabIndex = ProfileTabItems.FAVORITE.ordinal();
    /**
     * The fanbook activity the caller opened the profile on ("extra_recent_activity_id", see
     * AppUtils.openArtistProfile); the fanbook list reads it once and clears it.
     */
    public String recentActivityId;

    public class ProfileTabAdapter extends FragmentStateAdapter {

        public final String[] tabTitles;

        /**
         * As a side effect it writes artistId onto the activity. isOwnProfile must already be set,
         * because it picks the title array, and that array's length is the tab count.
         */
        public ProfileTabAdapter(FragmentActivity fragmentActivity, String artistId) {
            super(fragmentActivity);
            ProfileActivity.this.artistId = artistId;
            boolean isOwnProfile = ProfileActivity.this.isOwnProfile;
            Resources resources = getResources();

            if (isOwnProfile) {
                tabTitles = resources.getStringArray(R.array.my_profile_tab_array);
            } else {
                tabTitles = resources.getStringArray(R.array.artist_profile_tab_array);
            }
        }

        /**
         * Used by updateTabWidths as a character count to estimate each tab's text width.
         */
        public int getTabTitleLength(int position) {
            return tabTitles[position].length();
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }

        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = new Bundle();

            // The drafts tab is only shown on the own profile.
            if (!isOwnProfile && position > 1) position = position + 1;
            // Example on another artist's profile: position 2 becomes 3 (FANBOOK) and position 3
            // becomes 4 (FAVORITE). Position 0 maps to POSTS and 1 to COLLECTION unchanged.
            switch (ProfileTabItems.values()[position]) {
                case POSTS:
                    return getArtworkFragment(bundle);
                case COLLECTION:
                    return getCollectionFragment(bundle);
                case DRAFTS:
                    return getDraftFragment();
                case FANBOOK:
                    return getCommentFragment(bundle);
                case FAVORITE:
                default:
                    return getFavoriteFragment(bundle);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base reports not ready, nothing below runs, so no tabs or baselines are set up.
        if (!isReady) {
            return;
        }

        // These are the baselines handleConfigChange compares against to decide whether tab widths
        // and the header image need redoing.
        orientation = getResources().getConfiguration().orientation;
        screenWidthDp = getResources().getConfiguration().screenWidthDp;

        setupTabs();
        // Must follow setupTabs because it reads tabLayout and tabAdapter. With tabLayout still
        // null it would do nothing.
        updateTabWidths();

        // The base's onCreate has already set the content view and the app bar.
        // This runs after setupTabs, so setting the pager item has an adapter to act on.
        readTabFromIntent();
        logTabView(ProfileTabItems.POSTS.ordinal());
        // The base's onCreate has requested the profile (request 0); the header's counts are request 1.
        requestArtistCount();
    }

    /**
     * Each observer is created and registered only while its field is null, so a repeated call
     * adds no duplicate registrations. unregisterObservers removes all five.
     */
    @Override
    public void loadInitialData() {
        if (settingObserver == null) {
            settingObserver = new SettingDataObserver() {
                @Override
                public void onProfileLaunch() {
                    // A profile launch signalled through the settings observer closes this screen.
                    finish();
                }
            };
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(settingObserver);
        }
        if (artistObserver == null) {
            artistObserver = new ArtistDataObserver(artistId) {
                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    ProfileActivity.this.artistItem = artistItem;
                    bindArtist();

                    if (currentTab != ProfileTabItems.POSTS.ordinal()) {
                        selectCurrentTab();
                    }
                }
            };
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistObserver);
        }
        if (artistCountObserver == null) {
            artistCountObserver = new ArtistCountDataObserver() {
                @Override
                public void onArtistCountUpdated(ArtistCountInfoItem item) {
                    // Count updates for other artists, or updates missing an id, are ignored.
                    if (item == null || item.getId() == null || artistId == null) {
                        return;
                    }
                    if (item.getId().equals(artistId)) {
                        updateCounts(item);
                    }
                }
            };
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistCountObserver);
            artistCountObserver.addId(artistId);
        }
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {

                @Override
                public void notifyAccountInfoAdded() {
                    // If the signed-in account turns out to be this artist, the activity is
                    // recreated so the tabs rebuild as an own profile (drafts tab, own titles).
                    // Otherwise only the counts and the profile are reloaded.
                    if (SsoAccountManager.getInstance(ProfileActivity.this).isCurrentUser(artistId)) {
                        recreate();
                    } else {
                        requestArtistCount();
                        requestProfile();
                    }
                }
            };
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(accountObserver);
        }
        if (artistBlockObserver == null) {
            artistBlockObserver = new ArtistBlockObserver() {

                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    // For this artist, the block layout is redrawn only when the block state
                    // actually flips. When another artist changes and this is the user's own
                    // profile, the counts and the profile are reloaded instead.
                    if (artistId.equals(artistItem.getId())) {
                        if (blocked != isBlocked) {
                            blocked = isBlocked;
                            refreshBlockState();
                        }
                    } else {
                        if (SsoAccountManager.getInstance(ProfileActivity.this).isCurrentUser(artistId)) {
                            requestArtistCount();
                            requestProfile();
                        }
                    }
                }
            };
            kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver);
        }

    }

    public final void unregisterObservers() {
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(settingObserver);
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(artistObserver);
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(artistCountObserver);
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(accountObserver);
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(artistBlockObserver);
    }

    /**
     * The tab extra is reset to 0 after it is read. A later onCreate with the same intent, such as
     * after recreate(), therefore opens the posts tab.
     */
    public void readTabFromIntent() {
        if (getIntent() != null) {
            currentTab = getIntent().getIntExtra("tab", 0);
            recentActivityId = getIntent().getStringExtra("extra_recent_activity_id");
            getIntent().putExtra("tab", 0);

            if (isOwnProfile && currentTab == 2) {
                // On the own profile the drafts tab moves the fanbook tab back by one
                currentTab += 1;
            }

            selectCurrentTab();
        }
    }

    @Override
    public Intent createDraftListIntent() {
        Intent intent = super.createDraftListIntent();
        // Lists opened from the profile are tagged with the NORMAL entry type on top of the base
        // intent.
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.NORMAL);
        return intent;
    }

    /**
     * Tablets use fixed tabs. Phones use scrollable, centred tabs, each given a minimum width: an
     * estimate of its text width plus an equal share of the leftover screen width.
     */
    public final void updateTabWidths() {
        if (tabLayout == null) {
            return;
        }

        int margin = DisplayUtils.getContentMargin(this);
        binding.tabLayout.setTabMargins(margin, margin);

        if (DisplayUtils.isTablet(this)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (wm != null) {
                final Display display = wm.getDefaultDisplay();
                final DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // Example: a 1080 px screen with a 24 px margin gives 1032 px. At density 3, 10 dp
                // is 30 px per character, so titles of 5, 10, 5 and 6 characters take 780 px. Each
                // tab then gets (1032 − 780) / 4 = 63 px extra, so the first tab's minimum is 213
                // px. When the titles overflow, the extra is 0.
                int tabWidth =  metrics.widthPixels - (margin * 2);
                int spToPixcel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                int tabStringLengthSum = 0;
                int tabCount = tabLayout.getTabCount();

                for (int i = 0; i < tabCount; i++) {
                    tabStringLengthSum += (tabAdapter.getTabTitleLength(i) * spToPixcel);
                }
                int gapAverage = (tabWidth - tabStringLengthSum) > 0 ? (tabWidth - tabStringLengthSum) / tabCount : 0;
                // The TabLayout's first child is the strip whose children are the individual tab
                // views, in tab order.
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < tabCount; i++) {
                    int minimumWidth = (tabAdapter.getTabTitleLength(i) * spToPixcel) + gapAverage;
                    tabStrip.getChildAt(i).setMinimumWidth(minimumWidth);
                }
            }
        }
    }

    public final void setupTabs() {
        // The indices are set before the adapter and the listeners that read them are created.
        fanbookTabIndex = isOwnProfile ? ProfileTabItems.FANBOOK.ordinal() : ProfileTabItems.FANBOOK.ordinal() - 1;
        favoriteTabIndex = isOwnProfile ? ProfileTabItems.FAVORITE.ordinal() : ProfileTabItems.FAVORITE.ordinal() - 1;
        tabAdapter = new ProfileTabAdapter(this, artistId);
        binding.tabLayout.setTabHeight(getResources().getDimensionPixelOffset(R.dimen.profile_tab_height));
        tabLayout = binding.tabLayout.getTabLayout();
        // With the limit equal to the tab count, ViewPager2 keeps every page alive instead of
        // recreating fragments when the user swipes away.
        binding.viewPager.setOffscreenPageLimit(tabAdapter.getItemCount());
        binding.viewPager.setAdapter(tabAdapter);
        // The mediator links the tabs to the pager and takes each title from the adapter through
        // setTabTitle.
        new TabLayoutMediator(tabLayout, binding.viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
        TabTextViewKt.seslSetSubTabStyle(tabLayout);
        binding.viewPager.setBackgroundResource(R.drawable.bg_profile_viewpager);
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
        binding.appBarLayout.addOnOffsetChangedListener(offsetListener);
        binding.listInclude.actionButton.setOnClickListener(unblockClickListener);
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabAdapter.getPageTitle(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 6204 reloads the profile on success. 3003–3005 are forwarded to the posts or favorites
        // fragment, whichever page is showing. 6209 and 6210 start the returned intent under 3004
        // and 3005, so that result comes back here and is forwarded too. 4202 refreshes block and
        // collection data for the user's own profile.
        switch (requestCode) {
            case 6204:
                if (resultCode == Activity.RESULT_OK) {
                    requestProfile();
                }
                break;
            case 3003:
            case 3004:
            case 3005:
                // When the posts page is showing but artworkFragment is null, the case falls
                // through to the favorites check.
                if (binding.viewPager.getCurrentItem() == ProfileTabItems.POSTS.ordinal()) {
                    if (artworkFragment != null) {
                        artworkFragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
                if (binding.viewPager.getCurrentItem() == favoriteTabIndex) {
                    if (favoriteFragment != null) {
                        favoriteFragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
                break;
            case 6209:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                startActivityForResult(data, 3004);
                break;
            case 6210:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                startActivityForResult(data, 3005);
                break;
            case 4202:
                if (resultCode == Activity.RESULT_OK && SsoAccountManager.getInstance(this).isCurrentUser(artistId)) {
                    kotlin.reflect.ScreenHelpers.observerRegistry().getBlockAdapter().refreshItem(artistId, null);
                    kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the keys written in onSaveInstanceState; the key names must match.
        fanbookComment = savedInstanceState.getString("fanbook_comment");
        blocked = savedInstanceState.getBoolean("userblock");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (commentFragment != null) {
            bundle.putString("fanbook_comment", commentFragment.getCommentView().getText());
        }
        bundle.putBoolean("userblock", blocked);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object requestedObj, Url url, ApiResponse result) {
        super.onRequestSuccess(requestCode, requestedObj, url, result);

        // The base handles the response first; anything checkResponse rejects stops here.
        if (!checkResponse(requestCode, requestedObj, result)) {
            return;
        }

        switch (requestCode) {
            // Only cases 2, 3 and 5 break out of the switch to the postArtist call at the end.
            // Cases 0 and 4 and any other code return early; request 1 is handled by the base.
            case 0:
                if (pendingBlockToast) {
                    pendingBlockToast = false;
                    // The profile loads with the access token again (unblocked): its info comes back.
                    setProfileInfoVisible(true);
                    if (artworkFragment != null) {
                        artworkFragment.requestData();
                    }
                    if (favoriteFragment != null) {
                        favoriteFragment.requestData();
                    }
                    // An unblock from this screen (request 3) has shown the toast and cleared blocked already.
                    if (blocked) {
                        showBlockToast(false, false);
                    }
                }
                return;
            case 3:
                // The unblock counts only when the server's message is exactly "OK".
                // showBlockToast(false, …) also clears blocked, and the broadcast tells other
                // screens that the artist is unblocked.
                if (!"OK".equals(result.message)) {
                    return;
                }
                showBlockToast(false, false);
                requestArtistCount();
                requestProfile();
                kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
                kotlin.reflect.ScreenHelpers.observerRegistry().getBlockAdapter().postArtist(artistItem, false);
                break;
            case 2:
                if (!"OK".equals(result.message)) {
                    return;
                }
                // A plain block and a block by report (request 5) differ only in the toast text;
                // both set blocked and refresh collections.
                showBlockToast(true, false);
                kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
                kotlin.reflect.ScreenHelpers.observerRegistry().getBlockAdapter().postArtist(artistItem, true);
                break;
            case 5:
                if (!"OK".equals(result.message)) {
                    return;
                }
                showBlockToast(true, true);
                kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
                kotlin.reflect.ScreenHelpers.observerRegistry().getBlockAdapter().postArtist(artistItem, true);
                break;
            case 4:
                if (result.result == null) {
                    return;
                }

                try {
                    // The public profile is parsed into artistItem and bound. A JSON failure goes
                    // to onRequestError with a null message, which skips both message cases there.
                    artistItem = new ArtistItem(result.result);
                    bindArtist();
                } catch (JSONException e) {
                    PLog.logWarningWithThrowable(LOG_TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                    onRequestError(requestCode, requestedObj, BaseController.Error.INVALID_RESPONSE, null);
                }
                return;
            default:
                return;
        }
        kotlin.reflect.ScreenHelpers.artistObservers().postArtist(artistItem);
    }

    /**
     * The toast needs the artist's name. If artistItem is null, only pendingBlockToast is set and
     * blocked is left unchanged until the next successful request 0. Otherwise blocked is set to
     * hideObj before the layout is refreshed.
     */
    public final void showBlockToast(boolean hideObj, boolean report) {
        if (artistItem == null) {
            pendingBlockToast = true;
            return;
        }

        blocked = hideObj;
        String text;
        if (hideObj) {
            if (report) {
                text = String.format(getResources().
                    getString(R.string.toast_block_user_by_report_user_ok), artistItem.getName());
            } else {
                text = String.format(getResources().
                    getString(R.string.text_blocked_toast), artistItem.getName());
            }
        } else {
            text = String.format(getResources().
                getString(R.string.text_unblocked_toast), artistItem.getName());
        }

        DisplayUtils.showToast(this, text, Toast.LENGTH_LONG);

        refreshBlockState();
    }

    @Override
    public void bindArtist() {
        // Order matters: the base binds the header first, then the fanbook settings, block state
        // and tab selection read the new artistItem.
        super.bindArtist();
        updateCommentFragment();
        refreshBlockState();
        selectCurrentTab();
    }

    @Override
    public void updateCounts(ArtistCountInfoItem artistCountInfoItem) {
        super.updateCounts(artistCountInfoItem);

        // The base shows the counts in the profile info; the lists' adapters hold no count and
        // are only rebound.
        if (artworkFragment != null && artworkFragment.getArtworkAdapter() != null) {
            artworkFragment.getArtworkAdapter().notifyDataSetChanged();
        }
        if (commentFragment != null && commentFragment.getAdapter4() != null) {
            commentFragment.getAdapter4().notifyDataSetChanged();
        }
        if (favoriteFragment != null && favoriteFragment.getFavoriteAdapter() != null) {
            favoriteFragment.getFavoriteAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onProfileLoaded(ArtistItem artistItem) {
        // Publishes the loaded profile to every artist observer.
        kotlin.reflect.ScreenHelpers.artistObservers().postArtist(artistItem);
    }

    @Override
    public void onFollowStateChanged(ArtistItem artistItem) {
        kotlin.reflect.ScreenHelpers.artistObservers().notifyArtistChanged(artistItem.getId(), null);
        kotlin.reflect.ScreenHelpers.artistObservers().notifyArtistChanged(artistItem.getId(), null);
        kotlin.reflect.ScreenHelpers.collectionObservers().postRefresh();
        // A follow changes counts on both sides, so counts are notified for the saved account
        // token's entry and, if the artist is someone else, for the artist as well.
        kotlin.reflect.ScreenHelpers.artistCountObservers().notifyChanged(AccountSession.getInstance(ProfileActivity.this).getSavedToken(), null);
        if (!(SsoAccountManager.getInstance(ProfileActivity.this).isCurrentUser(artistItem.getId()))) {
            kotlin.reflect.ScreenHelpers.artistCountObservers().notifyChanged(artistItem.getId(), null);
        }
    }

    @Override
    public void onRequestError(int requestCode, Object requestedObj, BaseController.Error error, String msg) {
        if (msg != null) {
            switch (msg) {
                // SCOM_4001 signs the user out on their own profile and otherwise leaves the
                // screen. SCOM_7050 marks the artist as blocked and hides the profile info.
                case "SCOM_4001":
                    if (isOwnProfile) {
                        SignInManager.getInstance(this).signOut();
                    } else {
                        onBackPressed();
                    }
                    break;
                case "SCOM_7050":
                    blocked = true;
                    setProfileInfoVisible(false);
                    // The profile may already show from the cache, and the public profile's answer reaches
                    // request 4 only when it differs from the cached one: the blocked state is shown now.
                    refreshBlockState();
                    if (controller != null) {
                        // pendingBlockToast is set here so that a later successful request 0
                        // reloads the lists and shows the unblocked toast.
                        pendingBlockToast = true;
                        requestPublicProfile();
                    }
                    break;
                default:
                    break;
            }
        }

        androidx.databinding.SharedUtils.S0(this, false);

    }

    /**
     * The fanbook's comment input and the floating bar that holds it (the fanbook tab's list and
     * its page listener read them).
     */
    public final CommentView getCommentsWindow() {
        return binding.commentsWindow;
    }

    public final FloatingBottomLayout getCommentBottomLayout() {
        return binding.commentBottomLayout;
    }

    public final void requestArtistCount() {
        // Request 1: the base hands the counts to updateCounts.
        if (controller != null) {
            controller.loadArtistCount(1);
        }
    }

    /**
     * GONE, not INVISIBLE, so the header collapses without the info's space.
     */
    public final void setProfileInfoVisible(boolean visible) {
        binding.contentInclude.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Request 3: its success shows the unblocked toast and reloads the profile and counts.
     */
    public final View.OnClickListener unblockClickListener = v -> {
        if (controller != null) {
            androidx.databinding.SharedUtils.S0(this, true);
            controller.startDelete(3, Url.withAppendedId(Artist.BLOCK_URL, artistId));
        }
    };

    /**
     * Example screen name: the class name followed by "_ArtistProfile_2" for the fanbook tab of
     * another artist's profile.
     */
    public final void logTabView(int position) {
        AnalyticsTracker.sendScreenName(this,
                getClass().getName().trim() + (isOwnProfile ? "_MyProfile_" : "_ArtistProfile_") + position, null);
    }

    public final void updateCommentFragment() {
        if (commentFragment != null && artistItem != null) {
            // The fanbook's undisclosed type is its comment status ("0" open, "1" off, "2" followers).
            commentFragment.setCommentStatus(artistItem.getFanbookUndisclosedType());
            commentFragment.setFollowing(artistItem.isFollowing());
            commentFragment.updateCommentVisibility();
        }
    }

    public final void selectCurrentTab() {
        // The pager must already have its adapter; onCreate ensures this by calling setupTabs
        // first.
        binding.viewPager.setCurrentItem(currentTab);
    }

    public final void refreshBlockState() {
        // The options menu, action buttons and block layout all read `blocked`, so each change to
        // it should go through here.
        invalidateOptionsMenu();
        setActionButtonsEnabled();
        updateBlockLayout();
    }

    @Override
    public void handleConfigChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigChange(oldConfig, newConfig);
        // Runs only when the orientation or width has changed, or when a special UI mode is on.
        // The header image is reloaded 150 ms later through a Handler on the current thread, after
        // which the new baselines are stored.
        if ((orientation != newConfig.orientation) || (screenWidthDp != newConfig.screenWidthDp)
                || DisplayUtils.isSpecialUiMode(this)) {
            updateTabWidths();
            new Handler().postDelayed(this::loadHeaderImage, 150);
            orientation = newConfig.orientation;
            screenWidthDp = newConfig.screenWidthDp;
        }
    }

    private void loadHeaderImage() {
        binding.loadingImage.loadImage(this, coverImageUrl, null, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page callback and the global observers would otherwise outlive the activity; the
        // fragment references are dropped as well.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        unregisterObservers();
        artworkFragment = null;
        collectionFragment = null;
        draftFragment = null;
        commentFragment = null;
        favoriteFragment = null;
    }

    /**
     * The user's own profile never shows the blocked panel.
     */
    public final void updateBlockLayout() {
        if (isOwnProfile) {
            return;
        }

        if (blocked) {
            // When blocked, the app bar is fixed and expanded without animation, and the tabs and
            // pager are hidden. The blocked panel is pushed below the app bar by a top margin
            // equal to the app bar's current height.
            binding.appBarLayout.setFixedAppBar(true);
            binding.appBarLayout.setExpanded(true, false);
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.listInclude.rootLayout.getLayoutParams();
            lp.topMargin = binding.appBarLayout.getHeight();
            binding.listInclude.rootLayout.setLayoutParams(lp);
            if (artistItem != null) {
                // The panel's title is set only when the artist's name is known.
                binding.listInclude.titleText.setText(String.format(getString(R.string.text_blocked_user_profile), artistItem.getName()));
            }
            binding.listInclude.rootLayout.setVisibility(View.VISIBLE);
        } else {
            binding.appBarLayout.setFixedAppBar(false);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.listInclude.rootLayout.setVisibility(View.GONE);
        }

        // Dragging is off while the profile is blocked.
        setAppBarDraggable(!blocked);
    }

    public final void setActionButtonsEnabled() {
        // The profile info has the follow button and the four counters (no fanbook count or more
        // button).
        editFollowButtonLayout.setEnabled(!blocked);
        binding.contentInclude.followerLayout.setEnabled(!blocked);
        binding.contentInclude.followingLayout.setEnabled(!blocked);
        binding.contentInclude.repostLayout.setEnabled(!blocked);
        binding.contentInclude.favoriteLayout.setEnabled(!blocked);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header drawable is cleared after the base's back handling.
        binding.loadingImage.getImageView().setImageDrawable(null);
    }

    /**
     * Reacts to app bar scrolling. It tints the toolbar icons and status bar, finds the fanbook
     * and favorites fragments lazily, and keeps the fanbook comment input aligned with the
     * collapsing header.
     */
    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

            scrollOffset = offset;
            if (coverImageUrl != null) {
                // f = clamp(-offset / info height, 0, 1), then ratio = clamp(5f − 3, 0, 1). The
                // icons keep the expanded colour until 60% collapse and reach the collapsed colour
                // at 80%. Example: height 500 and offset −350 give f 0.7 and ratio 0.5.
                float alphaRatio = Utility.clamp(Utility.clamp((-offset / (float) getResources().getDimensionPixelSize(R.dimen.profile_info_height)), 0, 1) * 5 - 3, 0, 1);
                int resultColor = DisplayUtils.blendColors(ProfileActivity.this, R.color.winset_profile_title_expanded, R.color.winset_profile_title_collapsed, alphaRatio);
                if (navigationIcon != null && overflowIcon != null) {
                    navigationIcon.setTint(resultColor);
                    overflowIcon.setTint(resultColor);
                }
            }

            if (commentFragment == null) {
                try {
                    // Looked up by tab position in the fragment manager's list. A missing index or
                    // a failed cast is caught and printed, and the lookup is retried on the next
                    // offset change.
                    commentFragment = (ArtistCommentListFragment) getSupportFragmentManager().getFragments().get(fanbookTabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (favoriteFragment == null) {
                try {
                    favoriteFragment = (FavoriteRecyclerFragment) getSupportFragmentManager().getFragments().get(favoriteTabIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (currentTab == fanbookTabIndex && commentFragment != null) {
                // The input moves up by the part of the app bar still unscrolled. Example: range
                // 600 gives −600 when expanded and 0 when fully collapsed.
                commentFragment.getCommentView().setTranslationY(-offset - appBarLayout.getTotalScrollRange());
                commentFragment.getCommentView().setBackgroundColor(ColorResolver.getColor(ProfileActivity.this, R.color.navigation_bar_color));
            }

            // Fully expanded over a cover image, the status bar uses light content on the image.
            // Otherwise its icons are dark, except in night mode.
            if (scrollOffset == 0 && coverImageUrl != null) {
                DisplayUtils.setLightStatusBar(ProfileActivity.this, false);
            } else {
                DisplayUtils.setLightStatusBar(ProfileActivity.this, !DisplayUtils.isNightMode());
            }
        }
    };

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int position) {
            PLog.logInfo(LOG_TAG, PLog.LogCategory.COMMON, "onPageSelected");
            // Switching tabs without a network only shows a toast; the tab still changes.
            if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkErrorToast();
            }
            currentTab = position;

            // The floating button is shown only on the own profile's posts tab. For other artists
            // its visibility is not touched here.
            if (SsoAccountManager.getInstance(ProfileActivity.this).isCurrentUser(artistId)) {
                binding.floatingActionButton.setVisibility(
                        currentTab == ProfileTabItems.POSTS.ordinal() ? View.VISIBLE : View.GONE);
            }

            if (commentFragment != null && commentFragment.getCommentView() != null) {
                // On the fanbook tab the input loses focus and is placed at the current scroll
                // offset. On any other tab the keyboard is hidden.
                if (currentTab == fanbookTabIndex) {
                    commentFragment.getCommentView().clearFocus();
                    commentFragment.getCommentView().setTranslationY
                            (-scrollOffset - binding.appBarLayout.getTotalScrollRange());
                    commentFragment.getCommentView().setBackgroundColor(
                            ColorResolver.getColor(ProfileActivity.this, R.color.profile_info_tab_background));
                } else {
                    commentFragment.getCommentView().hideKeyboard(ProfileActivity.this);
                }
            }
            logTabView(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    public final Fragment getArtworkFragment(Bundle bundle) {
        if (artworkFragment == null) {
            artworkFragment = new ArtworkRecyclerFragment();

            bundle.putString("artist_id", artistId);
            bundle.putString("feed_type", "post");
            artworkFragment.setArguments(bundle);
            // Automatic loading is switched off; this activity calls requestData on it after an
            // unblock.
            artworkFragment.autoLoad = false;
        }
        return artworkFragment;
    }

    public final Fragment getCommentFragment(Bundle bundle) {
        if (commentFragment == null) {
            commentFragment = new ArtistCommentListFragment();
            bundle.putString("artist_id", artistId);
            // Carries the restored comment text into the new fanbook fragment.
            bundle.putString("fanbook_comment", fanbookComment);
            commentFragment.setArguments(bundle);
        }
        return commentFragment;
    }

    public final Fragment getCollectionFragment(Bundle bundle) {
        if (collectionFragment == null) {
            collectionFragment = new CollectionListFragment();
            bundle.putString("artist_id", artistId);
            collectionFragment.setArguments(bundle);
        }
        return collectionFragment;
    }

    public final Fragment getFavoriteFragment(Bundle bundle) {
        if (favoriteFragment == null) {
            favoriteFragment = new FavoriteRecyclerFragment();
            bundle.putString("artist_id", artistId);
            // On the user's own profile the favorites list uses the "my_favorite" feed; otherwise
            // it uses "favorite".
            String favoriteType = SsoAccountManager.getInstance(getApplicationContext()).isCurrentUser(artistId) ?
                    "my_favorite" : "favorite";
            bundle.putString("feed_type", favoriteType);
            favoriteFragment.setArguments(bundle);
        }
        return favoriteFragment;
    }

    public final Fragment getDraftFragment() {
        if (draftFragment == null) {
            draftFragment = new ProfileDraftRecyclerFragment();
            // The drafts fragment gets the artist id through a setter, not through arguments, and
            // also has auto loading switched off.
            draftFragment.setArtistId(artistId);
            draftFragment.autoLoad = false;
        }
        return draftFragment;
    }

}
