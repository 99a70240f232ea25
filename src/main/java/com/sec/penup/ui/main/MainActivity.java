/*
 * Runs the app's main screen: a ViewPager of top-level fragments, a bottom TabLayout and a side
 * drawer, all kept pointing at the same page. A tab selection flows through selectTabPosition into
 * the pager and the drawer list, and the pager's page-change listener then notifies the page and
 * records mainTabPosition. Drawer slide offsets are turned into a content width and pushed to the
 * fragments, while opening or closing the pane switches them between compact and wide layouts. An
 * account observer inserts a feed page at index 1 when the user signs in while the pager holds
 * four pages. onCreate must build the drawer adapter, then the fragments, then the tabs, because
 * each step reads what the previous one created.
 */
package com.sec.penup.ui.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import app.welnetix.WelnetixNavigation;
import app.welnetix.WelnetixStateListener;
import compat.ColorResolver;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.account.LoginHelper;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.ui.challenge.ChallengeFragment;
import com.sec.penup.ui.coloring.ColoringMainFragment;
import com.sec.penup.ui.feed.FeedFragment;
import com.sec.penup.ui.home.HomeFragment;
import com.sec.penup.ui.beltevan.BelteVanMainFragment;
import com.sec.penup.ui.notification.RecentActivitiesActivity;
import contract.RequestPermissionContract;
import app.databinding.MainBinding;
import drawer.DrawerStubController;
import drawer.DrawerTabAdapter;
import prefs.AppPreferences;
import prefs.LoginChecker;
import prefs.PreferenceStore;
import ui.LoadingView;

/**
 * Also serves as the WelnetixNavigation target: finishStateHandling, showState and
 * selectActivityFilter carry states between welnetixApi and the pages.
 */
public class MainActivity extends MainBaseActivity implements WelnetixNavigation {
    public MainBinding binding;
    public TabLayout tabLayout;
    /**
     * Custom tab views keyed by tab position; setupTabs fills it, refreshTabIcons restyles it and
     * onDestroy clears it.
     */
    public final SparseArray<View> tabViews = new SparseArray<>();

    /**
     * Page fragment references; any of them can be null, since feedFragment is only created when
     * signed in and challengeFragment only outside limited mode, and onDestroy nulls them all.
     */
    public HomeFragment homeFragment;
    public FeedFragment feedFragment;
    public ColoringMainFragment coloringFragment;
    public BelteVanMainFragment belteVanFragment;
    public ChallengeFragment challengeFragment;

    public DrawerStubController drawerTabs;
    /**
     * Obtained once; onResume installs interimStateListener on it and onPause clears it, so
     * interim states only arrive while this activity is in the foreground.
     */
    public final BixbyApi welnetixApi = BixbyApi.getInstance();
    public BixbyApi.InterimStateListener interimStateListener;
    public ActivityResultLauncher<String> permissionLauncher;
    public ViewPager.OnPageChangeListener pageChangeListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    public AccountDataObserver accountDataObserver;
    /**
     * 0 after the pane closes and 1 after it opens, set only through setDrawerModeState.
     */
    public int drawerMode = 0;
    /**
     * Sentinels outside the 0 to 1 slide range, so the first offset after a mode change always
     * passes the filter in onPanelSlide: in mode 0 any offset is at least -1, in mode 1 any offset
     * is at most 2.
     */
    public float expandedOffset = 2.0F;
    public float collapsedOffset = -1.0F;

    /**
     * The grant result is not used; the callback only re-enables the sign-in dialog that
     * requestNotificationPermission held back while the prompt was showing.
     */
    private void onPermissionResult(Boolean isGranted) {
        canShowSignInDialog = true;
        showSignInDialogIfNeeded();
    }

    /**
     * Covers a sign-in that happened while the activity was away: if saved state has no feed
     * fragment key, createFragments skipped the feed page, so a now signed-in session with four
     * pages gets the feed inserted via the observer. Example: saved while signed out, recreated
     * signed in, so the pager has 4 pages and notifyAccountInfoAdded adds the feed at index 1.
     */
    private void notifyAccountIfNeeded(final Bundle savedInstanceState) {
        if (!isDestroyed() && savedInstanceState != null && !savedInstanceState.containsKey("key_feed_fragment")
                && getSession().isSignedIn() && pagerAdapter.getCount() == 4) {
            accountDataObserver.notifyAccountInfoAdded();
        }
    }

    public final void updateDrawerLayout() {
        // 600dp or wider keeps the drawer fixed beside the content.
        isDrawerFixed = DisplayUtils.isWidthAtLeast600dp(this);
        SlidingPaneLayout.LayoutParams relativeParams =
                (SlidingPaneLayout.LayoutParams) binding.relativeContainer.getLayoutParams();
        // A fixed drawer takes the collapsed drawer width on the start side, so the content is
        // shifted by that amount; otherwise the content starts at 0.
        relativeParams.setMarginStart(
                isDrawerFixed ? getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width) : 0);
        binding.relativeContainer.setLayoutParams(relativeParams);
        // linearContainer and the drawer tab list are shown in opposite cases: the container only
        // when the drawer is not fixed, the tabs only when it is.
        binding.linearContainer.setVisibility(isDrawerFixed ? View.GONE : View.VISIBLE);
        if (!isDrawerFixed) {
            binding.slidingPane.x(false);
            if (drawerTabs != null) {
                drawerTabs.setVisibility(View.INVISIBLE);
            }
        } else {
            if (drawerTabs != null) {
                drawerTabs.setVisibility(View.VISIBLE);
            }
        }
        binding.slidingPane.B(!isDrawerFixed);
    }

    /**
     * Asks for the notification permission at most once per preference store: only on API 33 and
     * above, only outside limited mode, and only while the checked flag is unset.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (!getSession().isLimitedMode()) {
            PreferenceStore preferenceStore = AppPreferences.getInstance(this);
            final String keyNotificationPermissionChecked = "KEY_IS_NOTIFICATION_PERMISSION_CHECKED";
            if (!preferenceStore.getBoolean(keyNotificationPermissionChecked)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                // The flag is written as soon as the prompt is launched, so a denied or dismissed
                // prompt is not shown again on later launches.
                preferenceStore.putBoolean(keyNotificationPermissionChecked, true);
                // Holds the sign-in dialog back until onPermissionResult runs, so the two prompts
                // do not overlap.
                canShowSignInDialog = false;
            }
        }
    }

    @Override
    public Drawable getToolbarIcon() {
        return binding.toolbar.getOverflowIcon();
    }

    /**
     * Needs drawerHelper from setupDrawerController, because the inflated drawer list uses it as
     * its adapter.
     */
    public final void setupDrawerPanel() {
        drawerTabs = new DrawerStubController();
        drawerTabs.setViewStub(findViewById(R.id.drawer_tab_layout_view_stub));
        drawerTabs.inflate();
        drawerTabs.setAdapter(drawerHelper);
        drawerTabs.setLayoutManager(new LinearLayoutManager(this));
        drawerTabs.setNavigationClickListener(view -> onDrawerToggleClick(view));

        binding.slidingPane.D(getColor(R.color.main_bg_color));
        binding.slidingPane.C(0);
        // Read on every slide event; only when its value is 2 does the direction filter below
        // apply.
        final SlidingPaneLayout.f_2 lockState = binding.slidingPane.y();
        binding.slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Skip offsets that run against the current drawer direction
                if (lockState.a() == 2) {
                    // Example in mode 0: offsets 0.2, 0.4, 0.3 arrive; 0.2 and 0.4 raise
                    // collapsedOffset, 0.3 is below 0.4 and is dropped. Mode 1 mirrors this with
                    // expandedOffset, dropping any offset above the smallest one seen.
                    if (drawerMode == 0) {
                        if (slideOffset < collapsedOffset) {
                            return;
                        } else {
                            collapsedOffset = slideOffset;
                        }
                    } else if (drawerMode == 1) {
                        if (slideOffset > expandedOffset) {
                            return;
                        } else {
                            expandedOffset = slideOffset;
                        }
                    }
                }

                drawerHelper.setTransitionProgress(slideOffset);

                // Both ends are screen width minus a drawer width, in pixels. Example with width
                // 2000, full drawer 600, collapsed drawer 200: expanded gives start 1400 and end
                // 1800, collapsed gives start 1800 and end 1400.
                final int drawerStartPosition;
                final int drawerEndPosition;
                if (drawerHelper.isExpanded()) {
                    drawerStartPosition = (getResources().
                            getDisplayMetrics().widthPixels - getDrawerWidth());
                    drawerEndPosition = (getResources().
                            getDisplayMetrics().widthPixels
                            - getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width));
                } else {
                    drawerStartPosition = (getResources().
                            getDisplayMetrics().widthPixels
                            - getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width));
                    drawerEndPosition = (getResources().
                            getDisplayMetrics().widthPixels - getDrawerWidth());
                }

                final float widthAt;
                // True only when the two end widths lie on opposite sides of 520dp. Example at
                // density 2 with width 1600: 1000px is 500dp and 1400px is 700dp, so the flag is
                // true; with width 2000 both ends exceed 520dp and it is false.
                final boolean isWidthChangeRequired =
                        (DisplayUtils.pxToDp(MainActivity.this, drawerEndPosition) >= 520.0F)
                                != (DisplayUtils.pxToDp(MainActivity.this, drawerStartPosition) >= 520.0F);

                // Both branches map offset 1 to width minus the full drawer and offset 0 to width
                // minus the collapsed drawer. With the 2000/600/200 example at offset 0.25:
                // expanded gives 1400 + 400 * 0.75 = 1700, collapsed gives 1800 - 400 * 0.25 =
                // 1700.
                if (drawerHelper.isExpanded()) {
                    widthAt = drawerStartPosition + (drawerEndPosition - drawerStartPosition) * (1 - slideOffset);
                } else {
                    widthAt = drawerStartPosition - (drawerStartPosition - drawerEndPosition) * slideOffset;
                }

                // The width is truncated to int before it is passed on; challengeFragment gets no
                // slide updates, only the open and close changes.
                if (homeFragment != null) {
                    homeFragment.onDrawerSlide(
                            (int) widthAt, slideOffset, isWidthChangeRequired);
                }
                if (feedFragment != null) {
                    feedFragment.onFeedScrolled(
                            (int) widthAt, slideOffset, isWidthChangeRequired);
                }
                if (coloringFragment != null) {
                    coloringFragment.onDrawerSlide(
                            (int) widthAt, slideOffset, isWidthChangeRequired);
                }
                if (belteVanFragment != null) {
                    belteVanFragment.onDrawerSlide(
                            (int) widthAt, slideOffset, isWidthChangeRequired);
                }
            }

            // Resets the direction filter for the opened state, then returns early when
            // drawerHelper already counts as expanded, so fragments are not switched twice.
            @Override
            public void onPanelOpened(View panel) {
                setDrawerModeState(1);
                if (drawerHelper.isExpanded()) {
                    return;
                }

                drawerHelper.setExpandedAnimated(true);
                if (feedFragment != null) {
                    feedFragment.setCompactMode(true);
                }
                if (coloringFragment != null) {
                    coloringFragment.setCompactMode(true);
                }
                if (belteVanFragment != null) {
                    belteVanFragment.applyWideLayout(true);
                }
                if (challengeFragment != null) {
                    challengeFragment.setWideLayout(true);
                }

                panel.announceForAccessibility(getString(R.string.navigation_drawer_expanded));
            }

            // Mirror of onPanelOpened: switches fragments back to their narrow layouts only when
            // drawerHelper was expanded.
            @Override
            public void onPanelClosed(View panel) {
                setDrawerModeState(0);
                if (!drawerHelper.isExpanded()) {
                    return;
                }

                drawerHelper.setExpandedAnimated(false);
                if (feedFragment != null) {
                    feedFragment.setCompactMode(false);
                }
                if (coloringFragment != null) {
                    coloringFragment.setCompactMode(false);
                }
                if (belteVanFragment != null) {
                    belteVanFragment.applyWideLayout(false);
                }
                if (challengeFragment != null) {
                    challengeFragment.setWideLayout(false);
                }

                panel.announceForAccessibility(getString(R.string.navigation_drawer_collaped));
            }
        });

        // selectMainTab does nothing for a position that has no tab yet.
        selectMainTab(tabIndex);
    }

    /**
     * Must run before setupDrawerPanel and before any tab selection, because both use
     * drawerHelper; it starts collapsed.
     */
    public final void setupDrawerController() {
        drawerHelper = new DrawerTabAdapter(this);
        drawerHelper.setListener(action -> handleNavigationAction(action));
        drawerHelper.setExpanded(false);
    }

    /**
     * The order of addFragment calls fixes page indexes. Signed in outside limited mode gives home
     * 0, feed 1, coloring 2, BelteVan 3, challenge 4; signed out gives home 0, coloring 1,
     * BelteVan 2, challenge 3.
     */
    public final void createFragments(Bundle savedInstanceState) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragment = MainFragmentFactory.getHomeFragment(savedInstanceState, fragmentManager);
        pagerAdapter.addFragment(homeFragment);
        // On recreation the feed page is only built if it was saved, which keeps the page set in
        // step with the fragments the fragment manager holds.
        if (getSession().isSignedIn()
                && (savedInstanceState == null || savedInstanceState.containsKey("key_feed_fragment"))) {
            feedFragment = MainFragmentFactory.getFeedFragment(savedInstanceState, fragmentManager);
            pagerAdapter.addFragment(feedFragment);
        }
        coloringFragment = MainFragmentFactory.getColoringFragment(savedInstanceState, fragmentManager);
        pagerAdapter.addFragment(coloringFragment);
        belteVanFragment = MainFragmentFactory.getBelteVanFragment(savedInstanceState, fragmentManager);
        pagerAdapter.addFragment(belteVanFragment);
        if (!getSession().isLimitedMode()) {
            challengeFragment = MainFragmentFactory.getChallengeFragment(savedInstanceState, fragmentManager);
            pagerAdapter.addFragment(challengeFragment);
        }
    }

    @Override
    public void finishStateHandling(boolean isSuccess) {
        // Maps the boolean onto the two state responses.
        welnetixApi.sendResponse(
                isSuccess ? BixbyApi.ResponseResults.STATE_SUCCESS : BixbyApi.ResponseResults.STATE_FAILURE);
    }

    /**
     * Called from onPanelOpened and onPanelClosed, so each slide gesture starts with fresh
     * sentinels.
     */
    public final void setDrawerModeState(int state) {
        drawerMode = state;
        expandedOffset = 2.0F;
        collapsedOffset = -1.0F;
    }

    @Override
    public void selectMainTab(int tabPosition) {
        // Selecting an unselected tab fires onTabSelected; selecting the current tab fires
        // onTabReselected instead.
        final TabLayout.Tab currentTab = tabLayout.getTabAt(tabPosition);
        if (currentTab != null) {
            currentTab.select();
        }
    }

    /**
     * Must be registered during creation, as AndroidX requires launchers to be registered before
     * the activity starts, and before requestNotificationPermission uses the launcher.
     */
    public final void registerPermissionLauncher() {
        permissionLauncher =
                registerForActivityResult(new RequestPermissionContract(), isGranted -> onPermissionResult(isGranted));
    }

    /**
     * Rebuilds every tab from the adapter's current page count, so it must run after pages are
     * added; the account observer calls it again after inserting the feed page.
     */
    public final void setupTabs() {
        tabLayout.removeAllTabs();
        final ViewGroup root = DisplayUtils.getContentRoot(this);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final View tabView = pagerAdapter.createTabView(root, i);
            tabViews.put(i, tabView);

            final TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);

            // Tabs are added unselected so no selection callback fires while the list is half
            // built.
            tabLayout.addTab(tab, i, false);
        }

        // Replacing the old listener keeps exactly one listener attached across repeated calls.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Icons and tint are refreshed before the pager moves, then selectTabPosition
                // syncs pager and drawer.
                refreshTabIcons();
                updateIconTint();
                selectTabPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab asks the visible page to reload instead of switching.
                refreshCurrentFragment();
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        selectMainTab(tabIndex);
    }

    public final void setupViewPager(Bundle savedInstanceState) {
        createFragments(savedInstanceState);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate fragments.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.setCurrentItem(0, false);

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!LoginChecker.isChecked()) {
                    LoginChecker.check();
                }

                // Feed and home pages get onResume called directly, coloring and BelteVan get
                // their onPageSelected hook, and challenge gets neither.
                Fragment page = pagerAdapter.getItem(position);
                if (page instanceof FeedFragment) {
                    page.onResume();
                } else if (page instanceof ColoringMainFragment) {
                    ((ColoringMainFragment) page).onPageSelected();
                } else if (page instanceof BelteVanMainFragment) {
                    ((BelteVanMainFragment) page).onPageSelected();
                } else if (page instanceof HomeFragment) {
                    page.onResume();
                }
                // Stored so onResume can reapply the selection with updateTabSelection.
                mainTabPosition = position;
                updateTabSelection(position);
                trackTabSelected(position);
                // A partially landed Welnetix state is answered with failure when the user changes
                // page.
                if (welnetixApi != null && welnetixApi.isPartiallyLanded()) {
                    welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Maps drawer action codes to tabs or screens. Codes 2 to 4 shift down by one when signed out,
     * because no feed page sits at index 1: code 3 selects tab 3 when signed in and tab 2 when
     * signed out. Codes 5 to 8 open other screens; any other code is ignored.
     */
    public final void handleNavigationAction(int action) {
        switch (action) {
            case 0:
                selectMainTab(0);
                break;
            case 1:
                selectMainTab(1);
                break;
            case 2:
                selectMainTab(getSession().isSignedIn() ? 2 : 1);
                break;
            case 3:
                selectMainTab(getSession().isSignedIn() ? 3 : 2);
                break;
            case 4:
                selectMainTab(getSession().isSignedIn() ? 4 : 3);
                break;
            case 5:
                openDrafts();
                break;
            case 6:
                openPostImages();
                break;
            case 7:
                openPhotoDrawing();
                break;
            case 8:
                openDrawing();
                break;
            default:
                break;
        }
    }

    /**
     * The branch follows drawerHelper's expanded flag, which onPanelOpened and onPanelClosed keep
     * in step with the pane.
     */
    public final void onDrawerToggleClick(View view) {
        if (drawerHelper.isExpanded()) {
            binding.slidingPane.x(true);
        } else {
            binding.slidingPane.z(true);
        }
    }

    public final void registerAccountObserver() {
        registerObservers();

        // The null check builds and registers the observer once, so repeated calls do not add
        // duplicates.
        if (accountDataObserver == null) {
            accountDataObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // Converts the guest-mode tab position into the matching signed-in position by
                    // enum ordinal; any other position, home included, becomes HOME. If tabLayout
                    // is null, tabIndex stays as it was.
                    if (tabLayout != null) {
                        int currentTabIdx = tabLayout.getSelectedTabPosition();
                        if (currentTabIdx == Enums.MainTabItemsForGuestMode.COLORING.ordinal()) {
                            tabIndex = Enums.MainTabItems.COLORING.ordinal();
                        } else if (currentTabIdx == Enums.MainTabItemsForGuestMode.LIVE_DRAWING.ordinal()) {
                            tabIndex = Enums.MainTabItems.LIVE_DRAWING.ordinal();
                        } else if (currentTabIdx == Enums.MainTabItemsForGuestMode.CHALLENGE.ordinal()) {
                            tabIndex = Enums.MainTabItems.CHALLENGE.ordinal();
                        } else {
                            tabIndex = Enums.MainTabItems.HOME.ordinal();
                        }
                    }

                    invalidateOptionsMenu();
                    // Only a four-page pager gets the feed inserted. The adapter is updated first
                    // because setupTabs reads its count, and setupTabs then reselects tabIndex.
                    if (pagerAdapter.getCount() == 4) {
                        feedFragment = new FeedFragment();
                        pagerAdapter.addFragmentAt(1, feedFragment);
                        pagerAdapter.initTabs(MainActivity.this);
                        pagerAdapter.notifyDataSetChanged();

                        if (drawerHelper != null) {
                            drawerHelper.reloadAndSelect(tabIndex);
                        }

                        setupTabs();
                    }
                }
            };

            ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountDataObserver);
        }
    }

    /**
     * Only pages that implement LoadingView react to a reselect; any other page is left alone.
     */
    public final void refreshCurrentFragment() {
        if (pagerAdapter != null) {
            Fragment currentPage = pagerAdapter.getItem(binding.viewPager.getCurrentItem());
            if (currentPage instanceof LoadingView) {
                ((LoadingView) currentPage).onReselected();
            }
        }
    }

    /**
     * setCurrentItem without animation fires onPageSelected when the page changes, which then
     * updates mainTabPosition.
     */
    public final void selectTabPosition(int tabPosition) {
        if (drawerTabs != null) {
            drawerTabs.setState(tabPosition);
        }
        binding.viewPager.setCurrentItem(tabPosition, false);

        if (drawerHelper != null) {
            drawerHelper.selectItem(tabPosition);
        }
    }

    /**
     * Restyles every stored tab view: the selected position gets the selected icon and color, the
     * others the default icon and color, each tinted with SRC_IN so the color replaces the icon's
     * own pixels.
     */
    public final void refreshTabIcons() {
        for (int i = 0; i < tabViews.size(); i++) {
            final View tabView = tabViews.get(i);
            if (tabView != null) {
                final ImageView iconView = tabView.findViewById(R.id.main_bottom_bar_icon);
                final TextView titleView = tabView.findViewById(R.id.main_bottom_bar_text);
                final int titleStyle;
                if (i == tabLayout.getSelectedTabPosition()) {
                    iconView.setImageResource(pagerAdapter.getSelectedIconResId(i));
                    iconView.setColorFilter(
                            ColorResolver.getColor(this, R.color.main_bottom_bar_selected_icon_color),
                            PorterDuff.Mode.SRC_IN);
                    titleStyle = R.style.TextAppearance_MainBottomBarTextDefault_Selected;
                } else {
                    iconView.setImageResource(pagerAdapter.getIconResId(i));
                    iconView.setColorFilter(
                            ColorResolver.getColor(this, R.color.main_bottom_bar_default_icon_color),
                            PorterDuff.Mode.SRC_IN);
                    titleStyle = R.style.TextAppearance_MainBottomBarTextDefault;
                }
                // setTextAppearance resets the text size from the style, so the font-scale cap for
                // scales above 1.3 must be applied after it on every refresh.
                titleView.setTextAppearance(titleStyle);
                float fontScale = getResources().getConfiguration().fontScale;
                if (fontScale > 1.3f) {
                    DisplayUtils.scaleTextSize(titleView, fontScale, 1.3f);
                }
            }
        }
    }

    /**
     * Called from onDestroy to detach the observer added in registerAccountObserver.
     */
    public final void unregisterAccountObserver() {
        unregisterObservers();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountDataObserver);
    }

    @Override
    public void openHelpList() {
        LoginHelper.openHelp(this);
    }

    /**
     * Replaces the action bar with a custom layout and stores its avatar, account and title views
     * in fields; nothing happens when there is no action bar.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.v(R.layout.main_custom_action_bar_layout);
        actionBar.y(true);
        actionBar.A(false);

        LinearLayout container = actionBar.getCustomView().findViewById(R.id.container_actionbar_layout);
        container.setOnClickListener(activityClickListener);

        accountLayout = actionBar.getCustomView().findViewById(R.id.avatar_layout);
        avatarImage = actionBar.getCustomView().findViewById(R.id.avatar);
        // The avatar is disabled so it does not react on its own; taps on the container go to
        // activityClickListener.
        avatarImage.setEnabled(false);
        DisplayUtils.setHoverText(this, avatarImage);

        titleText = actionBar.getCustomView().findViewById(R.id.username);
    }

    @Override
    public Intent createDraftListIntent() {
        final Intent intent = super.createDraftListIntent();
        // Marks the draft list as opened through the normal entry path.
        intent.putExtra("keyDraftListEntryType",
                Enums.EntryType.NORMAL);

        return intent;
    }

    @Override
    public void showState(State state) {
        // The state is handed only to a FeedFragment at the MYFEED index; if another page or none
        // sits there, it is dropped.
        Fragment item = pagerAdapter.getItem(Enums.MainTabItems.MYFEED.ordinal());

        if (item instanceof FeedFragment) {
            ((FeedFragment) item).handlePendingState(state);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 6207 opens recent activities only on RESULT_OK, then falls through to the
            // current page like other codes.
            case 6207:
                if (resultCode == RESULT_OK) {
                    openChadaRecentActivities();
                }
                break;
            case 1004:
                // Request 1004 goes only to the home fragment, and the early return keeps the
                // current page from getting it a second time.
                HomeFragment homeFragment = this.homeFragment;
                if (homeFragment != null) {
                    homeFragment.onActivityResult(requestCode, resultCode, data);
                }
                return;
            case 1002:
                // Only result code 2001 with data carries a Welnetix state from
                // RecentActivitiesActivity, started by selectActivityFilter with request 1002.
                if (resultCode == 2001 && data != null) {
                    State welnetixState =
                            data.getParcelableExtra("state_from_recent_activity");
                    if (welnetixState != null) {
                        // interimStateListener is created in onCreate, so it exists by the time
                        // any result arrives.
                        interimStateListener.onStateReceived(welnetixState);
                    }
                }
                break;
        }

        // Every result not returned above is also forwarded to the page currently shown.
        if (binding != null) {
            pagerAdapter.getItem(binding.viewPager.getCurrentItem())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In lock task mode the app shows a message instead of leaving; otherwise an expanded
        // drawer is acted on first, and only a collapsed drawer lets back end the task's
        // activities with finishAffinity.
        final ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
            showLockTaskEscapeMessage();
        } else if (drawerHelper.isExpanded()) {
            binding.slidingPane.x(true);
        } else {
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before the layout is inflated so later setup reads the right drawer mode.
        isDrawerFixed = DisplayUtils.isWidthAtLeast600dp(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        setupToolbar();
        updateAccountInfo();

        setupDrawerController();

        tabLayout = findViewById(R.id.main_winset_tabs_layout);
        tabIndex = Enums.MainTabItems.HOME.ordinal();
        pagerAdapter = new MainTabPagerAdapter(this, getSupportFragmentManager());
        setupViewPager(savedInstanceState);
        setupDrawerPanel();

        setupTabs();

        // updateDrawerLayout runs once after the first layout pass and the listener removes
        // itself, so it does not run on every later layout.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateDrawerLayout();
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        registerPermissionLauncher();
        requestNotificationPermission();
        releaseNotifications();
        registerAccountObserver();

        interimStateListener = new WelnetixStateListener(getApplicationContext(), this);
        // Posted so the account check runs after onCreate has returned and the pager and tabs are
        // fully built.
        new Handler(Looper.getMainLooper())
                .post(() -> notifyAccountIfNeeded(savedInstanceState));
    }

    /**
     * Detaches observers and listeners and drops view and fragment references before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        unregisterAccountObserver();
        if (binding != null && pageChangeListener != null) {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
        if (tabViews != null) {
            tabViews.clear();
        }
        if (drawerTabs != null) {
            drawerTabs.release();
        }
        if (drawerHelper != null) {
            drawerHelper.detachContext();
        }

        homeFragment = null;
        feedFragment = null;
        coloringFragment = null;
        belteVanFragment = null;
        challengeFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which installs the listener again.
        welnetixApi.clearInterimStateListener();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored before the binding check so hapticPlayed is set even when no views exist.
        hapticPlayed = savedInstanceState.getBoolean("notification_animation_state");
        if (binding == null) {
            return;
        }

        // Reselects the page saved by onSaveInstanceState; a saved open drawer is then passed to
        // the pane as 1.
        selectMainTab(savedInstanceState.getInt("current_tab_position"));
        if (savedInstanceState.getBoolean("navigation_drawer_state")) {
            binding.slidingPane.C(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountInfo();

        if (tabLayout != null) {
            trackTabSelected(tabLayout.getSelectedTabPosition());
        }
        // Reinstalls the listener removed in onPause, then reapplies the last page chosen through
        // the pager.
        welnetixApi.setInterimStateListener(interimStateListener);
        updateTabSelection(mainTabPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onRestoreInstanceState.
        outState.putInt("current_tab_position", binding.viewPager.getCurrentItem());
        outState.putBoolean("notification_animation_state", hapticPlayed);
        outState.putBoolean("navigation_drawer_state", binding.slidingPane.p());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only attached fragments are saved. The presence of key_feed_fragment is what
        // createFragments and notifyAccountIfNeeded check on recreation.
        if (homeFragment != null && homeFragment.isAdded()) {
            fragmentManager.putFragment(outState, "key_home_fragment", homeFragment);
        }
        if (feedFragment != null && feedFragment.isAdded()) {
            fragmentManager.putFragment(outState, "key_feed_fragment", feedFragment);
        }
        if (coloringFragment != null && coloringFragment.isAdded()) {
            fragmentManager.putFragment(outState, "key_coloring_fragment", coloringFragment);
        }
        if (belteVanFragment != null && belteVanFragment.isAdded()) {
            fragmentManager.putFragment(outState, "key_live_drawing_fragment", belteVanFragment);
        }
        if (challengeFragment != null && challengeFragment.isAdded()) {
            fragmentManager.putFragment(outState, "key_challenge_fragment", challengeFragment);
        }
    }

    @Override
    public void selectActivityFilter(int selectedFilter) {
        Intent intent = new Intent(getApplicationContext(), RecentActivitiesActivity.class);
        intent.putExtra("ActivityType", selectedFilter);
        // Request 1002 is matched in onActivityResult, which passes a returned state to
        // interimStateListener.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // Recomputes the fixed-drawer mode for the new width; when the drawer is fixed, the pane
        // gets 1 or 2 depending on its current open state.
        updateDrawerLayout();

        if (isDrawerFixed) {
            binding.slidingPane.C(binding.slidingPane.p() ? 1 : 2);
        }
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // Refreshes the icon tint after the configuration change.
        updateIconTint();
    }
}
