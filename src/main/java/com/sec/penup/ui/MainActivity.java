/*
 * Hosts the main tabbed screen. It puts a pager of content fragments behind a custom tab bar, a
 * collapsing app bar with a banner and discovery spinner, a floating action menu for drawing and
 * posting, and a toolbar whose icons switch between a white and a light style. The tab set depends
 * on sign-in state: guests get four tabs and signed-in users get five, with a feed at index 1, and
 * the two enums map positions to tab names for each mode. Network controllers feed the
 * notification count, the notice badge and notice popups back through onComplete and observer
 * callbacks. A BixbyApi interim state listener, attached in onResume and cleared in onPause, maps
 * incoming state ids to tab selections or activity launches and answers each one with success or
 * failure.
 */
package com.sec.penup.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.SeslMenuItem;
import android.support.v7.widget.TooltipCompat;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.PenUpApp;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DiscoveryController;
import com.sec.penup.controller.NotiCountController;
import com.sec.penup.controller.NoticeControllerFactory;
import com.sec.penup.controller.NoticeListController;
import com.sec.penup.controller.NoticePopupController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.databinding.ActivityMainBinding;
import com.sec.penup.internal.PenUpPreferences;
import com.sec.penup.internal.analytics.AnalyticsLogger;
import com.sec.penup.internal.welnetix.WelnetixResultLogger;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.fcmpush.PushClientManager;
import com.sec.penup.internal.fcmpush.PushTokenManager;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.internal.observer.account.AccountDataObserver;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.setting.SettingDataObserver;
import com.sec.penup.internal.tool.DrawingLauncher;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.internal.tool.NumberFormatUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.SupportUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.NoticeItem;
import com.sec.penup.model.NoticePopupItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.coloring.ColoringListActivity;
import com.sec.penup.ui.coloring.ColoringPageRecyclerFragment;
import com.sec.penup.ui.coloring.MainColoringTabFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.NoticePopupDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionRationaleDialog;
import com.sec.penup.ui.common.dialog.SignOutDialogFragment;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;
import com.sec.penup.ui.feed.FeedFragment;
import com.sec.penup.ui.halloffame.HallOfFameActivity;
import com.sec.penup.ui.home.HomeFragment;
import com.sec.penup.ui.beltevan.MainBelteVanTabFragment;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.notification.RecentActivitiesActivity;
import com.sec.penup.ui.notification.RecentActivityFragment;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.settings.SettingsActivity;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetDialogUtil;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also serves as the click listener for the avatar and user name, and as the request listener for
 * the notification count and notice popup controllers, whose replies are told apart by token in
 * onComplete.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseController.RequestListener {
    private static final String TAG = MainActivity.class.getCanonicalName();

    private ActivityMainBinding mainBinding;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private MainPagerAdapter pagerAdapter;
    /**
     * Custom tab views keyed by tab position, filled by initTabs and walked by updateTabIcons to
     * restyle the selected and unselected tabs.
     */
    private SparseArray<View> tabViews = new SparseArray<>();
    private TabLayout tabLayout;
    private HomeFragment homeFragment;
    private com.sec.penup.ui.home.HomeBannerFragment homeBannerFragment;
    private com.sec.penup.ui.challenge.ChallengeFragment challengeFragment;
    private RoundedAvatarImageView avatar_view;
    private TextView username_view;
    private View avatar_layout;
    private NotiCountController notiCountController;
    private FrameLayout countNotificationContainer;
    private TextView countNotificationView;
    private SettingDataObserver settingObserver;
    private Menu optionsMenu;
    /**
     * Last icon color applied to the search and activity menu icons. The two theme methods compare
     * against it to skip reapplying the same style, and it is updated only once the options menu
     * exists.
     */
    private int toolbarColor;
    private DataObserver<ArtistItem> artistObserver;
    /**
     * Set once, from the first non-null artist passed to updateArtistHeader, and read when the
     * artist observer is built, so onCreate must update the header before registering observers.
     */
    private String artistId;
    private AccountDataObserver accountDataObserver;
    private NoticePopupController popupController;
    private BixbyApi welnetixApi = BixbyApi.getInstance();
    private NoticeListController noticeListController;
    /**
     * Id of the newest notice from the last notice list reply; it stays null until that request
     * returns a non-empty list, and markNoticeRead stores it as the last checked id.
     */
    private String latestNoticeId;
    private boolean unreadNotice = false;

    private final View.OnClickListener signInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestSignIn();
        }
    };

    /**
     * Handles the four items of the floating action menu. Each branch collapses the menu before
     * leaving the screen, except the gallery branch when the storage permission is still missing;
     * in that case request code 11 is reused so that either permission callback can finish the
     * post.
     */
    private final View.OnClickListener fabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.winset_fab_drafts:
                    mainBinding.fabLayout.getFab().collapse(true);
                    Intent intentDraft = new Intent(MainActivity.this, DraftListActivity.class);
                    intentDraft.putExtra("keyDraftListEntryType", DraftListActivity.EntryType.NORMAL);
                    startActivity(intentDraft);
                    break;
                case R.id.winset_fab_from_gallery:
                    if(Utility.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        mainBinding.fabLayout.getFab().collapse(true);
                        openPostArtwork();
                    } else {
                        // The first attempt goes straight to the system permission request; later
                        // attempts show a rationale dialog built with the same request code 11.
                        if (Utility.isFirstRun(MainActivity.this, "key_write_storage_permission_first_run")) {
                            Utility.requestPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 11);
                        } else {
                            final PermissionRationaleDialog dlg = Utility.createPermissionRationaleDialog(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 11);
                            WinsetDialogUtil.showDialog(MainActivity.this, dlg);
                        }
                    }
                    break;
                case R.id.winset_fab_photo_drawing:
                    mainBinding.fabLayout.getFab().collapse(true);
                    Intent intentPhotoSpen = new Intent(MainActivity.this, SpenDrawingActivity.class);
                    intentPhotoSpen.putExtra("start_photo_drawing", true);
                    // Both drawing branches start the drawing screen for result with code 1; that
                    // code has no case in onActivityResult, so its result only reaches the current
                    // page fragment.
                    DrawingLauncher.startForResult(MainActivity.this, intentPhotoSpen, 1);
                    break;
                case R.id.winset_fab_drawing:
                    mainBinding.fabLayout.getFab().collapse(true);
                    Intent intentSpen = new Intent(MainActivity.this, SpenDrawingActivity.class);
                    DrawingLauncher.startForResult(MainActivity.this, intentSpen, 1);
                    break;
            }
        }
    };

    /**
     * A vertical offset of 0 means the app bar is fully expanded. The expanded flag recorded here
     * is read back by onPageSelected and updateToolbarStyle. On the home tab the banner runs only
     * while expanded, and the white toolbar style is used only when expanded on screens narrower
     * than 580dp; every other tab keeps the banner paused.
     */
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // HOME is index 0 in both tab enums, so this check holds in guest and signed-in mode
            // alike.
            if (tabLayout.getSelectedTabPosition() == MainTabItems.HOME.ordinal()) {
                if (verticalOffset == 0) {
                    mainBinding.appBar.setAppBarExpandedStatus(true);
                    if (homeBannerFragment != null) {
                        homeBannerFragment.resumeBanner();
                    }
                    if (Utility.getScreenWidthDp(MainActivity.this) < 580)
                        applyWhiteThemeStyle();
                    else
                        applyLightThemeStyle();
                } else {
                    mainBinding.appBar.setAppBarExpandedStatus(false);
                    if (homeBannerFragment != null) {
                        homeBannerFragment.pauseBanner();
                    }
                    applyLightThemeStyle();
                }
            } else {
                if (homeBannerFragment != null) {
                    homeBannerFragment.pauseBanner();
                }
            }
        }
    };

    /**
     * Receives states only while the screen is resumed, since onResume sets this listener and
     * onPause clears it. Each case sets result, and after the switch exactly one success or
     * failure response is sent, except in the early return for a signed-in MyFeedTab. Logging
     * happens only on some paths, often only when the state is the last one of its rule.
     */
    private BixbyApi.InterimStateListener welnetixStateListener = new BixbyApi.InterimStateListener() {
        @Override
        public void onStateReceived(State state) {

            boolean result;
            String stateId = state.getStateId();
            PLog.info(TAG, PLog.LogCategory.COMMON, "onStateReceived : " + stateId);

            boolean isLastState = state.isLastState();
            switch (stateId) {
                case "CategoryTab":
                    Intent searchIntent = new Intent(getApplicationContext(),
                            SearchActivity.class);
                    startActivity(searchIntent);
                    result = true;
                    if (isLastState) {
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_2_1);
                    }
                    break;
                case "HomeTab":
                    selectTab(MainTabItems.HOME.ordinal());
                    result = true;
                    if (isLastState) {
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_4_1);
                    }
                    break;
                case "MyFeedTab":
                    // In guest mode there is no feed tab, so the state fails instead of selecting
                    // whatever sits at index 1.
                    if (accountManager.isSignedIn()) {
                        selectTab(MainTabItems.MYFEED.ordinal());

                        // If the page at the feed position is not a FeedFragment, the return below
                        // still runs, and no response is sent for this state at all.
                        Fragment fragment = pagerAdapter.getItem(MainTabItems.MYFEED.ordinal());
                        if (fragment instanceof FeedFragment) {
                            FeedFragment feedFragment = (FeedFragment) fragment;
                            feedFragment.onWelnetixStateReceived(state);
                        }
                        // no response is sent from here
                        return;
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "ColoringTab":
                    // Coloring sits at index 2 when signed in and at 1 for guests, so the enum
                    // must match the current mode; otherwise another tab would be selected.
                    if (accountManager.isSignedIn()) {
                        selectTab(MainTabItems.COLORING.ordinal());
                    } else {
                        selectTab(MainTabItemsForGuestMode.COLORING.ordinal());
                    }
                    result = true;
                    if (isLastState) {
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_28_1);
                    }
                    break;
                case "ChallengeTab":
                    if (accountManager.isSignedIn()) {
                        selectTab(MainTabItems.CHALLENGE.ordinal());
                    } else {
                        selectTab(MainTabItemsForGuestMode.CHALLENGE.ordinal());
                    }
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_10_1);
                    break;
                case "HallOfFameTab":
                    // An intermediate HallOfFameTab state only reports success so that the rule
                    // can move on; the tab switch and the hall-of-fame filter apply only on the
                    // last state.
                    if (isLastState) {
                        selectTab(MainTabItems.HOME.ordinal());
                        homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.HALL_OF_FAME.ordinal());
                        result = true;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_18_1);
                    } else {
                        result = true;
                    }
                    break;
                case "HallOfFameDetail":
                    Intent hallOfFameIntent = new Intent(getApplicationContext(), HallOfFameActivity.class);
                    startActivity(hallOfFameIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_19_1);
                    break;
                case "Profile":
                    PenUpAccount penUpAccount = accountManager.getAccount();
                    if (penUpAccount != null) {
                        Intent profileIntent = new Intent(getApplicationContext(),
                                ProfileActivity.class);
                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        profileIntent.putExtra("artist_id", penUpAccount.getId());
                        startActivity(profileIntent);
                        result = true;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_27_1);
                    } else {
                        PLog.error(TAG, PLog.LogCategory.COMMON,
                                "PENUP account is null");
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "Search":
                    Intent searchIntent2 = new Intent(getApplicationContext(),
                            SearchActivity.class);
                    startActivity(searchIntent2);
                    if (isLastState) {
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_21_1);
                    }
                    result = true;
                    break;
                // The period comes from the first parameter and replaces the default only when its
                // slot type is "ArtworkPeriod". Any period other than "Daily" picks the weekly
                // filter. Validity is then judged on slotValue alone, whatever its slot type. For
                // example, "Monthly" selects the weekly filter and succeeds, "Yearly" selects the
                // weekly filter and fails, and a missing value keeps the daily filter and fails.
                case "HomePopularArtwork":
                    String myPeriod = "Daily";
                    List<Parameter> parameters = state.getParameters();
                    String slotType = null;
                    String slotValue = null;
                    if (parameters != null) {
                        Parameter parameter = parameters.get(0);
                        if (parameter != null) {
                            slotType = parameter.getSlotType();
                            slotValue = parameter.getSlotValue();
                            if ("ArtworkPeriod".equals(slotType) && slotValue != null) {
                                myPeriod = slotValue;
                            }
                        }
                    }

                    if (myPeriod.equals("Daily")) {
                        homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.DAILY_POPULAR_ARTWORK.ordinal());
                    } else {
                        homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.WEEKLY_POPULAR_ARTWORK.ordinal());
                    }

                    if (slotValue == null) {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_5_1);
                    } else if (slotValue.equals("Daily") || slotValue.equals("Weekly") || slotValue.equals("Monthly") || slotValue.equals("All")) {
                        result = true;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_5_3);
                    } else {
                        PLog.info(TAG, PLog.LogCategory.COMMON,
                                "Popular artwork period : " + slotValue);
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_5_2);
                    }
                    break;
                case "HomeStaffPick":
                    homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.STAFF_PICK.ordinal());
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_6_1);
                    break;
                case "HomeMayLike":
                    homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.ALL.ordinal());
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_7_1);
                    break;
                // The period is read from the first parameter without checking its slot type. The
                // daily popular artist filter is set whatever the period is; the period only
                // decides the result and which string is logged, for example "Weekly" succeeds and
                // "Hourly" fails.
                case "HomePopularArtist":
                    String artistPeriod = null;
                    List<Parameter> parametersArtist = state.getParameters();
                    if (parametersArtist != null) {
                        Parameter parameter2 = parametersArtist.get(0);
                        if (parameter2 != null) {
                            artistPeriod = parameter2.getSlotValue();
                        }
                    }

                    homeFragment.setDiscoveryFilter(DiscoveryController.DiscoveryFilterType.DAILY_POPULAR_ARTIST.ordinal());

                    if (artistPeriod == null) {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_8_1);
                    } else if (artistPeriod.equals("Daily") || artistPeriod.equals("Weekly") || artistPeriod.equals("Monthly") || artistPeriod.equals("All")) {
                        result = true;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_8_3);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_8_2);
                    }
                    break;
                case "ActivityAll":
                    if (accountManager.isSignedIn()) {
                        result = true;
                        int type = RecentActivityFragment.ActivityFilter.ALL.ordinal();
                        openRecentActivities(type);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_12_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }

                    break;
                case "ActivityComments":
                    if (accountManager.isSignedIn()) {
                        result = true;

                        int type = RecentActivityFragment.ActivityFilter.COMMENTS.ordinal();
                        openRecentActivities(type);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_13_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "ActivityFavorites":
                    if (accountManager.isSignedIn()) {
                        result = true;

                        int type = RecentActivityFragment.ActivityFilter.FAVORITE.ordinal();
                        openRecentActivities(type);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_14_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "ActivityReposts":
                    if (accountManager.isSignedIn()) {
                        result = true;
                        int type = RecentActivityFragment.ActivityFilter.REPOSTS.ordinal();
                        openRecentActivities(type);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_15_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                // Theme activity is open only to signed-in seller accounts; a signed-in non-seller
                // fails with its own log string, separate from the signed-out one.
                case "ActivityThemes":
                    if (accountManager.isSignedIn()) {
                        PenUpAccount account = accountManager.getAccount();
                        if (account.isSeller()) {
                            result = true;
                            int type = RecentActivityFragment.ActivityFilter.THEMES.ordinal();
                            openRecentActivities(type);
                            WelnetixResultLogger.getInstance().log(R.string.PENUP_16_1);
                        } else {
                            result = false;
                            WelnetixResultLogger.getInstance().log(R.string.PENUP_16_2);
                        }
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "ActivityFriends":
                    if (accountManager.isSignedIn()) {
                        result = true;
                        int type = RecentActivityFragment.ActivityFilter.FRIENDS.ordinal();
                        openRecentActivities(type);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_17_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                // Opens recent activities for result under 2000 without an ActivityType extra,
                // unlike the filtered cases above, which go through openRecentActivities.
                case "Activity":
                    if (accountManager.isSignedIn()) {
                        result = true;
                        Intent intent = new Intent(
                                getApplicationContext(),
                                RecentActivitiesActivity.class);
                        startActivityForResult(intent, 2000);
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_11_1);
                    } else {
                        result = false;
                        WelnetixResultLogger.getInstance().log(R.string.PENUP_0_1);
                    }
                    break;
                case "Notices":
                    Intent noticesIntent = new Intent(getApplicationContext(), NoticeActivity.class);
                    startActivity(noticesIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_25_1);
                    break;
                case "DrawingTipsList":
                    // Drawing tips open the same notice screen as the Notices state, and no extra
                    // tells them apart.
                    Intent DrawingTipsIntent = new Intent(getApplicationContext(), NoticeActivity.class);
                    startActivity(DrawingTipsIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_22_1);
                    break;
                case "AppsForPenup":
                    Intent appsForPenupIntent = new Intent(getApplicationContext(), AppListActivity.class);
                    startActivity(appsForPenupIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_26_1);
                    break;
                case "HelpList":
                    SupportUtil.openFaq(MainActivity.this);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_23_1);
                    break;
                case "SettingList":
                    Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(settingsIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_24_1);
                    break;
                case "ColoringNewPages":
                    Intent coloringNewesIntent = new Intent(getApplicationContext(), ColoringListActivity.class);
                    coloringNewesIntent.putExtra("LIST_TYPE", ColoringPageRecyclerFragment.ListType.NEWEST);
                    startActivity(coloringNewesIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_29_1);
                    break;
                case "ColoringPopularPages":
                    Intent coloringPopularIntent = new Intent(getApplicationContext(), ColoringListActivity.class);
                    coloringPopularIntent.putExtra("LIST_TYPE", ColoringPageRecyclerFragment.ListType.POPULAR);
                    startActivity(coloringPopularIntent);
                    result = true;
                    WelnetixResultLogger.getInstance().log(R.string.PENUP_30_1);
                    break;
                default:
                    result = false;
                    break;
            }

            // A single response per handled state; onActivityResult replays states returned from
            // recent activities through this method, so those also get a response here.
            if (result) {
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
            } else {
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
            }

        }

        @Override
        public void onRuleCanceled(String pathRuleId) {
            PLog.info(TAG, PLog.LogCategory.COMMON, "Path Rule is canceled:" + pathRuleId);
        }

        @Override
        public ScreenStateInfo onScreenStatesRequested() {
            PLog.info(TAG, PLog.LogCategory.COMMON,
                    "onScreenStatesRequested");
            // Reports the screen state under one fixed name, whatever tab is showing.
            ScreenStateInfo screenStateInfo = new ScreenStateInfo("PENUP");
            return screenStateInfo;
        }

        @Override
        public boolean onParamFillingReceived(ParamFilling paramFilling) {
            PLog.info(TAG, PLog.LogCategory.COMMON,
                    "onParamFillingReceived");
            // Returning false means no parameter filling is handled by this screen.
            return false;
        }
    };

    /**
     * Switches to dark icons on a light bar by setting the light status bar flag, darkening the
     * user name and tinting the search and activity icons. The guarded block runs only when the
     * cached toolbarColor differs, and the cache is updated only if the menu exists, so before the
     * menu is created every call reapplies the flag and text color. The overflow icon is retinted
     * on every call because it is outside that guard.
     */
    private void applyLightThemeStyle() {
        int iconColor = ContextCompat.getColor(getApplicationContext(), R.color.light_theme_icon_color);
        if (toolbarColor != iconColor) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (username_view != null) {
                username_view.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_black_color));
            }

            if (optionsMenu != null) {
                Drawable searchIconBitmap = ContextCompat.getDrawable(MainActivity.this, R.drawable.tw_ic_ab_search_mtrl);
                if (searchIconBitmap != null) {
                    // mutate gives this drawable its own state, so the tint does not spread to
                    // other users of the same resource.
                    searchIconBitmap.mutate().setTint(iconColor);
                }
                optionsMenu.findItem(R.id.search).setIcon(searchIconBitmap);
                ImageView secondResImage = optionsMenu.findItem(R.id.activity).getActionView().findViewById(R.id.btnActivity);
                secondResImage.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
                toolbarColor = iconColor;
            }

        }

        Drawable overflowIcon = mainBinding.toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            overflowIcon.getCurrent().mutate().setTint(iconColor);
        }
    }

    /**
     * Supplies the pager with fragments in tab order and keeps the tab titles and icon arrays for
     * the current sign-in mode. The list order must match the tab enums, because positions are
     * compared with their ordinals throughout the activity.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles;
        private TypedArray iconArray;
        private TypedArray selectedIconArray;

        public MainPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            loadTabResources();
        }

        public int getIconResourceId(final int index) {
            // Returns 0 for an out-of-range index, and -1 when the entry at a valid index is not a
            // resource.
            return index >= 0 && index < iconArray.length() ? iconArray.getResourceId(index,
                    -1) : 0;
        }

        /**
         * Called again when a guest signs in, so the earlier typed arrays are recycled before the
         * arrays for the new mode are obtained; onDestroy recycles the last pair.
         */
        public void loadTabResources() {
            if (iconArray != null) {
                iconArray.recycle();
            }
            if (selectedIconArray != null) {
                selectedIconArray.recycle();
            }
            if (accountManager.isSignedIn()) {
                titles = Arrays.asList(getApplicationContext().getResources()
                        .getStringArray(R.array.main_tabs_title_array));
                iconArray = getApplicationContext().getResources()
                        .obtainTypedArray(R.array.main_tabs_icon_array);
                selectedIconArray = getApplicationContext().getResources()
                        .obtainTypedArray(R.array.main_tabs_icon_select_array);
            } else {
                titles = Arrays.asList(getApplicationContext().getResources()
                        .getStringArray(R.array.main_tabs_title_for_guest_array));
                iconArray = getApplicationContext().getResources()
                        .obtainTypedArray(R.array.main_tabs_icon_for_guest_array);

                selectedIconArray = getApplicationContext().getResources()
                        .obtainTypedArray(R.array.main_tabs_icon_select_for_guest_array);
            }
        }

        /**
         * Inserting shifts later fragments up one place, which is how the feed is added at index 1
         * after sign-in.
         */
        public void addFragmentAt(int pos, Fragment fragment) {
            fragments.add(pos, fragment);
        }

        void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        /**
         * Builds one tab's icon and label. The icon always comes from the unselected array;
         * updateTabIcons later switches the selected tab to its selected icon. The content
         * description carries the title, a 1-based position and the total, so position 2 of five
         * tabs reads as tab 3 of 5.
         */
        View createTabView(final int position) {
            final View tabView = getLayoutInflater()
                    .inflate(R.layout.main_bottom_bar_custom_view, Utility.getContentParent(MainActivity.this), false);
            ImageView iconView = tabView.findViewById(R.id.main_bottom_bar_icon);
            TextView textView = tabView.findViewById(R.id.main_bottom_bar_text);

            if (tabLayout.getSelectedTabPosition() == position) {
                iconView.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.main_bottom_bar_selected),
                        PorterDuff.Mode.MULTIPLY);
                textView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.main_bottom_bar_selected));
            }
            iconView.setImageResource(getIconResourceId(position));
            textView.setText(getPageTitle(position));
            Utility.setContentDescription(textView, getString(R.string.tab_index, getPageTitle(position), position + 1, fragments.size()));
            return tabView;
        }

        /**
         * Setting the list to null makes getCount return 0 afterwards, while getItem would throw,
         * so this is meant only for teardown in onDestroy.
         */
        public void clearFragments() {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(final int index) {
            // Returns null for an index outside the title list.
            return index >= 0 && index < titles.size() ? titles.get(index)
                    : null;
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all pages, which is
         * needed after a fragment is inserted at index 1 and every later page moves.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    public ActivityMainBinding getBinding() {
        return mainBinding;
    }

    /**
     * Selecting a tab triggers the tab listener installed in initTabs, which also moves the pager;
     * a position with no tab is ignored.
     */
    public void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Leaves room below the button for the action bar height on top of the bottom margin. Any
     * visibility other than GONE, INVISIBLE included, ends up as VISIBLE.
     */
    private void setupFab(int visibility) {
        Utility.initFloatingButtonLayout(this, mainBinding.fabLayout);
        mainBinding.fabLayout.setFloatingButtonMargin(0, getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_right), 0,
                getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_bottom)
                        + getResources().getDimensionPixelOffset(R.dimen.actionbar_height));

        if (visibility == View.GONE)
            mainBinding.fabLayout.setVisibility(View.GONE);
        else mainBinding.fabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the screen name from the class name and the tab whose mIndex matches, using the enum
     * for the current mode. For example, position 1 logs "com.sec.penup.ui.MainActivity_MYFEED"
     * when signed in and "..._COLORING" for a guest; a position matching no item logs the name
     * with only the trailing underscore.
     */
    private void logTabView(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getName().trim());
        builder.append("_");
        if (accountManager.isSignedIn()) {
            for (MainTabItems item : MainTabItems.values()) {
                if (item.mIndex == position) {
                    builder.append(item.toString());
                }
            }
        } else {
            for (MainTabItemsForGuestMode item : MainTabItemsForGuestMode.values()) {
                if (item.mIndex == position) {
                    builder.append(item.toString());
                }
            }
        }
        AnalyticsLogger.logScreen(this, builder.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is bound before the network check, so the binding exists even on the
        // path that finishes at once.
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Without a network the activity shows a toast and finishes, and none of the setup below
        // runs.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetworkErrorToast();
            finish();
        } else {
            Utility.initDisplay(this);
            Utility.setTransparentStatusBar(this);

            CollapsingToolbarLayout.LayoutParams toolbarLp = (CollapsingToolbarLayout.LayoutParams) mainBinding.toolbar.getLayoutParams();
            // Pushes the toolbar below the status bar, which has been made transparent just above.
            toolbarLp.topMargin = Utility.getStatusBarHeight(this);
            mainBinding.toolbar.setLayoutParams(toolbarLp);

            mainBinding.fabLayout.getDrafts().setOnClickListener(fabClickListener);
            mainBinding.fabLayout.getGallery().setOnClickListener(fabClickListener);
            mainBinding.fabLayout.getPhotoDrawing().setOnClickListener(fabClickListener);
            mainBinding.fabLayout.getDrawing().setOnClickListener(fabClickListener);

            registerPushService();

            // Must run before updateArtistHeader, which uses the avatar and user name views found
            // here.
            initToolbar();

            PenUpAccount account = accountManager.getAccount();

            // Runs before registerDataObservers so that artistId is already set when the artist
            // observer is built.
            updateArtistHeader(account);

            initHomeBanner();
            // The adapter must exist before initTabs builds one tab per page, and tabLayout must
            // exist before the offset listener, which reads it, is attached.
            initViewPager(savedInstanceState);
            initTabs();
            initNotiCountController();
            registerDataObservers();
            mainBinding.appBar.addOnOffsetChangedListener(appBarOffsetListener);
            PushTokenManager.update(getApplicationContext());

            if (accountManager.isSignedIn()) {
                requestNotiCount();
            }

            // In the SSO launch mode sign-in is requested instead of the notice popup, so
            // popupController stays unset on that path.
            if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
                requestSignIn();
            } else {
                requestNoticePopup();
            }
        }

    }

    /**
     * Push setup runs only for signed-in users.
     */
    private void registerPushService() {
        /** initialize PushClientManager */
        if (accountManager.isSignedIn()) {
            PushClientManager.initialize(this);
            NotiManager.getInstance().register(this);
        }
    }

    /**
     * Guests are sent to sign-in instead of the post screen, whichever of the storage permission
     * paths led here.
     */
    private void openPostArtwork() {
        if (!accountManager.isSignedIn()) {
            requestSignIn();
            return;
        }
        Intent postArtworkIntent = new Intent(this, PostArtworkActivity.class);
        postArtworkIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(postArtworkIntent);
    }

    /**
     * The setting observer is created once but added on every call, while the artist and account
     * observers are added only when first created. unregisterDataObservers removes all three.
     */
    private void registerDataObservers() {
        if (settingObserver == null) {
            settingObserver = new SettingDataObserver() {
                @Override
                public void onRecentCountChange(final int count) {
                    // The badge reads the shared count from NotiManager rather than the count
                    // argument. A value of 1500 shows "999+", 42 is shown through
                    // NumberFormatUtil, and zero or less clears and hides the badge.
                    AtomicInteger currentCount = NotiManager.getInstance().getRecentCount();
                    // The badge views exist only after onCreateOptionsMenu, so earlier updates are
                    // dropped.
                    if (countNotificationContainer == null || countNotificationView == null) {
                        return;
                    }

                    if (currentCount.get() > 0) {
                        int notiCount = currentCount.get();
                        if (notiCount > 999) {
                            countNotificationView.setText("999+");
                        } else {
                            countNotificationView.setText(NumberFormatUtil.formatNumber(MainActivity.this.getApplicationContext(), notiCount));
                        }
                        countNotificationContainer.setVisibility(View.VISIBLE);
                    } else {
                        countNotificationView.setText("");
                        countNotificationContainer.setVisibility(View.GONE);
                    }
                }
            };
        }
        PenUpApp.getInstance().getObserverManager().addObserver(settingObserver);

        if (artistObserver == null) {
            artistObserver = new ArtistDataObserver(artistId) {

                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    updateArtistHeader(artistItem);
                }
            };
            PenUpApp.getInstance().getObserverManager().addObserver(artistObserver);
        }

        if (accountDataObserver == null) {
            // On sign-in the menu is rebuilt. A four-page adapter means guest mode, so the feed is
            // inserted at index 1, the signed-in titles and icons are loaded, every page is
            // rebuilt and the tabs are recreated; guest HOME, COLORING, LIVE_DRAWING and CHALLENGE
            // at 0 to 3 become HOME, MYFEED, COLORING, LIVE_DRAWING and CHALLENGE at 0 to 4. Any
            // other count leaves the tabs unchanged.
            accountDataObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    invalidateOptionsMenu();
                    if (pagerAdapter.getCount() == 4) {
                        pagerAdapter.addFragmentAt(1, new FeedFragment());
                        pagerAdapter.loadTabResources();
                        pagerAdapter.notifyDataSetChanged();
                        initTabs();
                    }
                }
            };

            PenUpApp.getInstance().getObserverManager().addObserver(accountDataObserver);
        }
    }

    private void unregisterDataObservers() {
        PenUpApp.getInstance().getObserverManager().removeObserver(settingObserver);
        PenUpApp.getInstance().getObserverManager().removeObserver(artistObserver);
        PenUpApp.getInstance().getObserverManager().removeObserver(accountDataObserver);
    }

    private void initViewPager(Bundle savedInstanceState) {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Only the home fragment is restored from saved state, under the key written in
        // onSaveInstanceState; the other pages are always created anew.
        if (savedInstanceState != null && (getSupportFragmentManager().getFragment(savedInstanceState, "key_home_fragment") != null)) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "key_home_fragment");
        } else {
            homeFragment = new HomeFragment();
        }
        pagerAdapter.addFragment(homeFragment);

        if (accountManager.isSignedIn()) {
            pagerAdapter.addFragment(new FeedFragment());
        }
        pagerAdapter.addFragment(new MainColoringTabFragment());
        pagerAdapter.addFragment(new MainBelteVanTabFragment());
        challengeFragment = new com.sec.penup.ui.challenge.ChallengeFragment();
        pagerAdapter.addFragment(challengeFragment);
        mainBinding.viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not rebuild fragments.
        mainBinding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mainBinding.viewPager.setCurrentItem(0, false);
        setupFab(View.VISIBLE);

        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                // The feed fragment's onResume is called directly each time its page is selected.
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof FeedFragment) {
                    fragment.onResume();
                }

                if (position == MainTabItems.HOME.ordinal()) {
                    // Home restores the expanded state last recorded by the offset listener, while
                    // other tabs force the app bar collapsed and hide the banner and spinner.
                    mainBinding.appBar.setExpanded(mainBinding.appBar.getAppBarExpandedStatus(), false);
                    mainBinding.homeBannerCard.setVisibility(View.VISIBLE);
                    mainBinding.discoverSpinner.setVisibility(View.VISIBLE);
                } else {
                    mainBinding.appBar.setExpanded(false, false);
                    mainBinding.homeBannerCard.setVisibility(View.GONE);
                    mainBinding.discoverSpinner.setVisibility(View.GONE);
                }

                // The action menu shows only on home and, when signed in, on the feed; the sign-in
                // check keeps guest index 1, which is coloring, from matching MYFEED.
                if(position == MainTabItems.HOME.ordinal() || (accountManager.isSignedIn() && position == MainTabItems.MYFEED.ordinal())){
                    mainBinding.fabLayout.setVisibility(View.VISIBLE);
                } else {
                    mainBinding.fabLayout.setVisibility(View.GONE);
                }

                logTabView(position);

                // Changing pages while a rule is partially landed reports failure for it.
                if(welnetixApi != null && welnetixApi.isPartiallyLanded()) {
                    PLog.info(TAG, PLog.LogCategory.COMMON,
                            "isPartiallyLanded : Rule is canceled");
                    welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
                }
            }
        };

        mainBinding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * A non-null artist shows the avatar and name and opens the profile on tap; null hides the
     * avatar, shows the app name and turns the name into a sign-in button. artistId is taken only
     * from the first artist seen.
     */
    private void updateArtistHeader(ArtistItem artistItem) {

        if (artistItem != null) {

            avatar_layout.setVisibility(View.VISIBLE);
            username_view.setText(artistItem.getUserName());
            username_view.setOnClickListener(this);

            String avatarUrl = artistItem.getAvatarThumbnailUrl();
            if (artistId == null) {
                artistId = artistItem.getId();

            }

            if (avatarUrl != null) {
                avatar_view.loadImage(this, avatarUrl);
            } else {
                avatar_view.setDefaultImage();

            }
            avatar_view.loadImage(MainActivity.this, avatarUrl);
        } else {
            avatar_layout.setVisibility(View.GONE);
            username_view.setText(R.string.app_name);
            username_view.setOnClickListener(signInClickListener);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();

        // With no action bar the avatar and user name fields stay unset.
        if (actionBar == null) {
            return;

        } else {
            actionBar.setCustomView(R.layout.main_custom_action_bar_layout);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            avatar_layout = actionBar.getCustomView().findViewById(R.id.avatar_layout);
            avatar_view = (RoundedAvatarImageView) actionBar.getCustomView().findViewById(R.id.avatar);
            avatar_view.setOnClickListener(this);
            Utility.setHoverPopup(this, avatar_view);
            username_view = (TextView) actionBar.getCustomView().findViewById(R.id.username);
        }
    }

    private void initNotiCountController() {
        notiCountController = new NotiCountController(this);
        notiCountController.setRequestListener(this);
    }

    /**
     * Passes the ordinal of a recent activity filter under "ActivityType" and uses request code
     * 2000, so a state sent back from that screen is replayed in onActivityResult.
     */
    private void openRecentActivities(int type){
        Intent intent = new Intent(
                getApplicationContext(),
                RecentActivitiesActivity.class);
        intent.putExtra("ActivityType", type);
        startActivityForResult(intent, 2000);
    }

    private void requestNotiCount() {
        if (notiCountController != null) {
            notiCountController.requestNotiCount(1, "1");
        }
    }

    private void requestNoticePopup(){
        popupController = new NoticePopupController(this.getApplicationContext());
        popupController.setRequestListener(this);
        popupController.requestNoticePopup();
    }

    private void requestNoticeList() {
        // The notice list is requested for the default locale's string form, with its own
        // listener, so its replies never reach this activity's onComplete.
        noticeListController = NoticeControllerFactory.createNoticeListController(this, Locale.getDefault().toString());

        noticeListController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object requestData, BaseController.Error error, String errorMsg) {

            }

            @Override
            public void onComplete(int token, Object requestData, Url requestUrl, Response responseData) {

                if (token == 0) {
                    if (responseData.getResult() != null) {
                        ArrayList list = noticeListController.getList(requestUrl, responseData);
                        if (list != null && !list.isEmpty()) {
                            // Only the first item is checked; the code treats it as the newest
                            // notice, and its read state is the inverse of isNew.
                            String noticeId =  ((NoticeItem)list.get(0)).getId();
                            boolean noticeRead =  !((NoticeItem)list.get(0)).isNew();
                            setLatestNotice(noticeId, noticeRead);
                        }
                    }
                }
            }
        });

        noticeListController.setToken(0);
        noticeListController.request();
    }

    /**
     * A notice counts as unread only when its id is non-null, differs without regard to case from
     * the last checked id stored in preferences, and is not yet read. For example, with "a12"
     * stored, a newest notice "A12" is not unread.
     */
    private void setLatestNotice(String id, boolean read) {
        String _latestNoticeId = PenUpPreferences.getNoticePreferences(this).getString(
                "key_latest_checked_notice_id", "");
        unreadNotice = id != null
                && !id.equalsIgnoreCase(_latestNoticeId)
                && !read;

        latestNoticeId = id;

        refreshNoticeBadge();
    }

    /**
     * Shows or clears the badge on the notice menu item; nothing happens until
     * onPrepareOptionsMenu has stored the menu.
     */
    private void refreshNoticeBadge() {
        if (optionsMenu != null) {
            SeslMenuItem item = (SeslMenuItem) optionsMenu.findItem(R.id.notice);
            if (item != null) {
                if (hasUnreadNotice()) {
                    item.setBadgeText(getResources().getString(R.string.more_menu_new_badge));
                } else {
                    item.setBadgeText(null);
                }
            }
        }
    }

    private boolean hasUnreadNotice() {
        return unreadNotice;
    }

    /**
     * Stores latestNoticeId as the last checked id so that the same notice stays unbadged after a
     * restart; it is null if the notice list has not returned any item.
     */
    private void markNoticeRead() {
        unreadNotice = false;

        PenUpPreferences.getNoticePreferences(this).putString("key_latest_checked_notice_id", latestNoticeId);

        refreshNoticeBadge();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onActivityResult, requestCode : " + requestCode + ", resultCode : " + resultCode);
        // Code 11 rechecks the storage permission rather than the result code. Code 2000 replays a
        // state returned with result 2001 through the state listener, so that state also gets its
        // response there.
        switch (requestCode) {
            case 1001:
                mainBinding.appBar.setExpanded(false, false);
                break;
            case 11:
                mainBinding.fabLayout.getFab().collapse(true);
                if(Utility.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openPostArtwork();
                }
                break;
            case 2000:
                if(resultCode == 2001 && data != null) {
                    State state = data.getParcelableExtra("state_from_recent_activity");
                    if(state != null) {
                        welnetixStateListener.onStateReceived(state);
                    }
                }
                break;

        }

        // Every result, including those handled above, is then forwarded to the fragment of the
        // current page.
        if (mainBinding.viewPager != null) {
            pagerAdapter.getItem(mainBinding.viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // In lock task mode a message is shown instead of leaving; otherwise finishAffinity closes
        // this activity along with those below it in the task that share its affinity.
        if (am.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
            showLockTaskEscapeMessage();
        } else {
            finishAffinity();
        }
    }

    @Override
    public void onClick(View v) {
        Intent profileIntent;
        // move profile
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.username:
                if (accountManager.isSignedIn()) {
                    PenUpAccount account = accountManager.getAccount();
                    // Signed-in status without an account object only logs and opens nothing.
                    if (account == null) {
                        PLog.error(TAG, PLog.LogCategory.NETWORK,
                                this.getClass().getCanonicalName() + "Samsung account is not linked. but menu_layout is on sign in status");
                        return;
                    }
                    profileIntent = new Intent(this, ProfileActivity.class);
                    profileIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    profileIntent.putExtra("artist_id", account.getId());
                    startActivity(profileIntent);
                    AnalyticsLogger.logEvent("Main", "CLICK_MAIN_MY_PROFILE");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner fragment is replaced with a new one on each configuration change, and the tab
        // bar weight is 75 above 480dp and 100 otherwise.
        homeBannerFragment = new com.sec.penup.ui.home.HomeBannerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_banner_card, homeBannerFragment).commitAllowingStateLoss();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        if (newConfig.screenWidthDp > 480) {
            params.weight = 75f;
        } else {
            params.weight = 100f;
        }
        tabLayout.setLayoutParams(params);
        updateToolbarStyle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Runs again whenever the menu is invalidated, for example after sign-in, which also
        // repeats the notice list request at the end.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        int iconColor = ContextCompat.getColor(getApplicationContext(), R.color.light_theme_icon_color);

        MenuItem searchMenu = menu.findItem(R.id.search);
        Drawable searchIconBitmap = ContextCompat.getDrawable(this, R.drawable.tw_ic_ab_search_mtrl);
        if (searchIconBitmap != null) {
            searchIconBitmap.mutate().setTint(iconColor);
        }
        searchMenu.setIcon(searchIconBitmap);
        // Recording the light color here means a later applyLightThemeStyle call skips its guarded
        // block, while applyWhiteThemeStyle still runs its block.
        toolbarColor = iconColor;

        MenuItem menuItem = menu.findItem(R.id.activity);
        menuItem.setActionView(R.layout.badge_activity_layout);
        ConstraintLayout actionView = (ConstraintLayout) menuItem.getActionView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            actionView.setTooltipText(getResources().getString(R.string.activity));
        } else {
            TooltipCompat.setTooltipText(actionView, getResources().getString(R.string.activity));
        }
        Utility.setContentDescription(actionView, getResources().getString(R.string.activity));
        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The custom action view does not forward its clicks to the menu by itself, so the
                // click is routed into onOptionsItemSelected to reach the activity case.
                onOptionsItemSelected(menuItem);
            }
        });

        countNotificationContainer = (FrameLayout) actionView.findViewById(R.id.count_notification_container);
        countNotificationView = (TextView) actionView.findViewById(R.id.countNotification);
        countNotificationContainer.setVisibility(View.GONE);

        ImageView secondResImage = (ImageView) actionView.findViewById(R.id.btnActivity);
        secondResImage.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);

        // The button background drawable is applied only below Android P, when show button
        // background is enabled.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P) && isShowButtonBackgroundEnabled(getApplicationContext())) {
            secondResImage.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
        }

        requestNoticeList();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers and the page listener are removed. The adapter's fragment list is dropped and
        // its typed arrays are recycled and nulled, so that nothing tied to this instance stays
        // registered.
        unregisterDataObservers();

        if (mainBinding.viewPager != null && pageChangeListener != null) {
            mainBinding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
            if (pagerAdapter.iconArray != null) {
                pagerAdapter.iconArray.recycle();
                pagerAdapter.iconArray = null;
            }
            if (pagerAdapter.selectedIconArray != null) {
                pagerAdapter.selectedIconArray.recycle();
                pagerAdapter.selectedIconArray = null;
            }
        }

        if (tabViews != null) {
            tabViews.clear();
        }

        challengeFragment = null;

        accountManager.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Every menu action, sign-out included, is blocked while offline; the event is still
        // reported as handled.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetworkErrorDialog();
            return true;
        }
        Intent intent;

        switch (item.getItemId()) {
            case R.id.search:
                Intent searchIntent = new Intent(
                        getApplicationContext(),
                        SearchActivity.class);
                startActivity(searchIntent);
                AnalyticsLogger.logEvent("Main", "CLICK_MAIN_SEARCH");
                break;
            case R.id.activity:
                intent = new Intent(
                        getApplicationContext(),
                        RecentActivitiesActivity.class);
                startActivityForResult(intent, 2000);
                AnalyticsLogger.logEvent("Main", "CLICK_MAIN_ACTIVITY");
                break;
            case R.id.sign_in:
                requestSignIn();
                break;
            case R.id.notice:
                // The notice is marked read before its screen opens, so the badge is gone on
                // return.
                markNoticeRead();
                intent = new Intent(this, NoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.apps_for_penup:
                intent = new Intent(this, AppListActivity.class);
                startActivity(intent);
                break;
            case R.id.settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.faq:
                SupportUtil.openFaq(this);
                break;
            case R.id.contact_us:
                SupportUtil.openContactUs(this);
                break;
            case R.id.sign_out:
                showSignOutDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both onPause and onResume ask NotiManager for a refresh. Clearing the state listener
        // here means no state is handled while the screen is in the background.
        NotiManager.getInstance().setRefreshRequired(true);
        welnetixApi.clearInterimStateListener();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu for the theme methods and the notice badge, then restyles it at once so
        // that new icons match the current app bar state.
        optionsMenu = menu;
        updateToolbarStyle();

        MenuItem item = menu.findItem(R.id.activity);
        item.setVisible(accountManager.isSignedIn());

        item = menu.findItem(R.id.sign_in);
        item.setVisible(!accountManager.isSignedIn());

        item = menu.findItem(R.id.sign_out);
        item.setVisible(accountManager.isSignedIn());

        item = menu.findItem(R.id.faq);

        if (item != null) {
            // The FAQ item is visible only while the installed version code of the named package
            // is below the threshold; the item may be absent from the menu, so null is checked.
            if (Utility.getPackageVersionCode(getApplicationContext(), "com.samsung.android.voc") < 170001000) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first result is examined, so a request for several permissions is judged by the
        // first alone. For code 11 the action menu is collapsed either way, and the post screen
        // opens only when the permission was granted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 11:
                    mainBinding.fabLayout.getFab().collapse(true);
                    openPostArtwork();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 11:
                    mainBinding.fabLayout.getFab().collapse(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (mainBinding.viewPager != null) {
            // Runs after onCreate has selected HOME, so the saved position overrides it.
            selectTab(savedInstanceState.getInt("current_tab_position"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotiManager.getInstance().setRefreshRequired(true);

        if (accountManager.isSignedIn()) {
            updateArtistHeader(accountManager.getAccount());
        }

        if(tabLayout != null) {
            logTabView(tabLayout.getSelectedTabPosition());
        }

        welnetixApi.setInterimStateListener(welnetixStateListener);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab_position", mainBinding.viewPager.getCurrentItem());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Saves the home fragment so that initViewPager can reuse it instead of creating another.
        fragmentManager.putFragment(outState, "key_home_fragment", homeFragment);

    }

    /**
     * Rebuilds every tab from the adapter's current pages, so it must run again whenever the page
     * list changes. Tab views are stored by position, overwriting older entries at the same keys.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.main_winset_tabs_layout);
        tabLayout.removeAllTabs();

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View tabView = pagerAdapter.createTabView(i);
            tabViews.put(i, tabView);
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(tabView);
            // Tabs are added unselected; HOME is chosen at the end, after the listener is
            // attached, so that its work applies to the starting tab.
            tabLayout.addTab(tab, i, false);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabIcons();
                updateToolbarStyle();
                // The pager follows the tab without a scroll animation, and the page listener then
                // updates the app bar, banner and action menu.
                mainBinding.viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (mainBinding.fabLayout.getFab().isExpanded()) {
                    // An open action menu is collapsed without animation when its tab loses
                    // selection.
                    mainBinding.fabLayout.getFab().collapse(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        selectTab(MainTabItems.HOME.ordinal());
    }

    /**
     * Gives the selected tab its selected icon, tint and text style, and all others the default
     * ones. A font scale above 1.3, for example 1.5, is limited for the label through
     * Utility.limitFontScale.
     */
    private void updateTabIcons() {
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);

            if (view == null)
                continue;

            ImageView iconView = view.findViewById(R.id.main_bottom_bar_icon);
            TextView textView = view.findViewById(R.id.main_bottom_bar_text);

            if (i == tabLayout.getSelectedTabPosition()) {
                iconView.setImageResource(pagerAdapter.selectedIconArray.getResourceId(i, -1));
                iconView.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.main_bottom_bar_selected),
                        PorterDuff.Mode.MULTIPLY);
                textView.setTextAppearance(R.style.TextAppearance_MainBottomBarTextDefault_Selected);
            } else {
                iconView.setImageResource(pagerAdapter.iconArray.getResourceId(i, -1));
                iconView.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.main_bottom_bar_default),
                        PorterDuff.Mode.MULTIPLY);
                textView.setTextAppearance(R.style.TextAppearance_MainBottomBarTextDefault);
            }

            float fontScale = getResources().getConfiguration().fontScale;
            if(fontScale > 1.3f){
                Utility.limitFontScale(textView, fontScale, 1.3f);
            }
        }
    }

    /**
     * Mirrors applyLightThemeStyle: it clears the light status bar flag for light icons and tints
     * the name and icons white. It is used only while the home app bar is expanded on screens
     * narrower than 580dp.
     */
    private void applyWhiteThemeStyle() {
        int iconColor = ContextCompat.getColor(getApplicationContext(), R.color.toolbar_white_color);
        if (toolbarColor != iconColor) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (username_view != null) {
                username_view.setTextColor(iconColor);
            }

            if (optionsMenu != null) {
                Drawable searchIconBitmap = ContextCompat.getDrawable(MainActivity.this, R.drawable.tw_ic_ab_search_mtrl);
                if (searchIconBitmap != null) {
                    searchIconBitmap.mutate().setTint(iconColor);
                }
                optionsMenu.findItem(R.id.search).setIcon(searchIconBitmap);
                ImageView secondResImage = optionsMenu.findItem(R.id.activity).getActionView().findViewById(R.id.btnActivity);
                secondResImage.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY);
                toolbarColor = iconColor;
            }
        }

        Drawable overflowIcon = mainBinding.toolbar.getOverflowIcon();

        if (overflowIcon != null) {
            overflowIcon.getCurrent().mutate().setTint(iconColor);
        }
    }

    /**
     * Picks the white style only when the app bar is expanded, HOME is selected and the screen is
     * narrower than 580dp; any other state gets the light style. Nothing is done before the tabs
     * exist.
     */
    private void updateToolbarStyle() {
        if (tabLayout != null) {
            if (mainBinding.appBar.getAppBarExpandedStatus() && tabLayout.getSelectedTabPosition() == MainTabItems.HOME.ordinal() && Utility.getScreenWidthDp(this) < 580) {
                applyWhiteThemeStyle();
            } else {
                applyLightThemeStyle();
            }
        }
    }

    @Override
    public void onError(int token, Object postData, BaseController.Error error, String errMsg) {

    }

    @Override
    public void onComplete(int token, Object postData, Url requestUrl,
            Response response) {
        // Responses with no body are ignored for every token.
        if (response == null) {
            return;
        }

        switch (token) {
            case 1:
                if ("SCOM_1401".equals(response.getResultCode())) {
                    PenUpApp.getInstance().resetAccount();
                }
                break;
            case 0:
                    // Relies on popupController, which only requestNoticePopup assigns. Only the
                    // first popup is considered, and it is shown only if its type is "1" and the
                    // flag stored under its id is not false, with the flag defaulting to true.
                    ArrayList<NoticePopupItem> popups = popupController.parseNoticePopupList(response);
                    if (popups != null && popups.size() > 0) {
                        NoticePopupItem item = popups.get(0);
                        if (item != null) {
                            boolean isChecked = PenUpPreferences.getNoticePopupPreferences(getApplicationContext()).getBoolean(item.getId(), true);
                            if (isChecked && "1".equals(item.getPopupType())) {
                                NoticePopupDialogFragment dialog = NoticePopupDialogFragment.newInstance(item);
                                WinsetDialogUtil.showDialog(this, dialog);
                            }
                        }
                    }
                    break;
            default:
                break;
        }
    }

    private void showSignOutDialog() {
        // An existing sign-out dialog is dismissed and removed before a new one is shown, so only
        // one stays on screen.
        SignOutDialogFragment signOutDialogFragment = (SignOutDialogFragment) fragmentManager.findFragmentByTag(SignOutDialogFragment.TAG);
        if (signOutDialogFragment != null && signOutDialogFragment.getShowsDialog()) {
            signOutDialogFragment.dismissAllowingStateLoss();
            fragmentManager.beginTransaction().remove(signOutDialogFragment).commit();
        }

        signOutDialogFragment = SignOutDialogFragment.newInstance();
        signOutDialogFragment.show(fragmentManager, SignOutDialogFragment.TAG);
    }

    private void initHomeBanner() {
        homeBannerFragment = new com.sec.penup.ui.home.HomeBannerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_banner_card, homeBannerFragment).commitAllowingStateLoss();
        mainBinding.discoverSpinner.setSpinnerList(R.array.discover_type);
        // Spinner indexes go straight to the discovery fragment as filter indexes; nothing happens
        // while the home fragment or its discovery fragment is missing.
        mainBinding.discoverSpinner.setOnSpinnerItemSelectedListener(new WinsetSingleSpinnerLayout.OnSpinnerItemSelectedListener() {
            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onItemSelected(int index) {
                if (homeFragment != null && homeFragment.getDiscoveryFragment() != null) {
                    homeFragment.getDiscoveryFragment().onFilterChanged(index);
                }
            }
        });
    }

    /**
     * Tab order for guests, without the feed tab. mIndex must equal the declaration position,
     * because logTabView matches on mIndex while the rest of the activity uses ordinal.
     */
    public enum MainTabItemsForGuestMode {
        HOME(0, "HOME"),
        COLORING(1, "COLORING"),
        LIVE_DRAWING(2, "LIVE_DRAWING"),
        CHALLENGE(3, "CHALLENGE");

        private final int mIndex;
        private final String mItem;

        MainTabItemsForGuestMode(int mIndex, String mItem) {
            this.mIndex = mIndex;
            this.mItem = mItem;
        }

        @Override
        public String toString() {
            return mItem;
        }
    }

    /**
     * Tab order for signed-in users, matching the order in which initViewPager adds pages; mIndex
     * must likewise equal the ordinal.
     */
    public enum MainTabItems {
        HOME(0, "HOME"),
        MYFEED(1, "MYFEED"),
        COLORING(2, "COLORING"),
        LIVE_DRAWING(3, "LIVE_DRAWING"),
        CHALLENGE(4, "CHALLENGE");

        private final int mIndex;
        private final String mItem;

        MainTabItems(int mIndex, String mItem) {
            this.mIndex = mIndex;
            this.mItem = mItem;
        }

        @Override
        public String toString() {
            return mItem;
        }
    }
}
