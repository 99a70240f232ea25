/*
 * Shows the detail screen for one app, passed in the launching intent under "appItem". It shows
 * the app's name and icon, a button that opens its store page, and a pager of popular and newest
 * artwork feeds filtered by the app's id. onCreate binds the layout and reads the item. Only when
 * an item is present does it build the pager adapter, link the tab strip to the pager and fill in
 * the app info. Selecting any page prompts for login when the user is signed out. Activity results
 * are passed on to the fragment on the current page.
 */
package com.sec.penup.ui.appsforpenup;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.CollapsingPagerBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.AppItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.BaseActivity;

import app.analytics.AnalyticsTracker;
import login.LoginChecker;
import pager.BaseTabPagerAdapter;

public class AppDetailActivity extends BaseActivity {
    public String TAG = AppDetailActivity.class.getCanonicalName();
    public AppInstallReceiver installReceiver;
    public AppItem app;
    public ArtworkPagerAdapter pagerAdapter;
    public CollapsingPagerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupToolbar runs, because setupToolbar writes to
        // binding.appBarLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_detail);
        setupToolbar();
        // The collapsing toolbar's own title is turned off because the app name goes into
        // titleText instead.
        binding.collapsingToolbar.setTitleEnabled(false);
        // Null when the extra is missing; the pager, tabs and app info are then left unset, and
        // onResume sends no screen name.
        app = getIntent().getParcelableExtra("appItem");
        if (app != null) {
            binding.titleText.setText(app.getClientName());
            // The app id becomes the clientId argument of both feed fragments.
            pagerAdapter = new ArtworkPagerAdapter(this, app.getId());
            binding.viewPager.setAdapter(pagerAdapter);
            // Registered here and removed in onDestroy, so the callback does not outlive the
            // activity.
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
            setupTabs();
            bindAppInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister errors are caught and printed so teardown goes on; the field is cleared only
        // when unregistering succeeds.
        if (installReceiver != null) {
            try {
                unregisterReceiver(installReceiver);
                installReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            // The app's client name is sent along with the screen name.
            AnalyticsTracker.sendScreenName(this, getClass().getName().trim(), app.getClientName());
        }
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // The content margin depends on the display configuration, so tab padding is worked out
        // again after every change.
        applyWindowInsets();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(null);
        }
        binding.appBarLayout.setPadding(0, 0, 0, 0);
    }

    public final void setupTabs() {
        TabLayout tabLayout = binding.challengeTabLayout.getTabLayout();
        // The mediator names each tab with the adapter's getPageTitle, which gives null for
        // positions with no title.
        new TabLayoutMediator(tabLayout, binding.viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
        tabLayout.seslSetSubTabStyle();
        binding.challengeTabLayout.setTabHeight(-1, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        // Fixed mode spreads the tabs across the full width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        applyWindowInsets();

        // Field initializers run at construction, so tabViews already exists here even though it
        // is declared lower down. If a view is stored under the popular tab's ordinal (0), its
        // text gets the selected style.
        View tabView = (View) tabViews.get(TAB.POPULAR.ordinal());
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.custom_text);
            textView.setTextAppearance(R.style.TextAppearance_TabText_Selected);
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    public final void applyWindowInsets() {
        // The same margin goes on the left and the right of the tabs.
        int margin = DisplayUtils.getContentMargin(this);
        binding.challengeTabLayout.setTabPadding(margin, 0, margin, 0);
    }

    public final void launchApp() {
        if (app != null) {
            // Galaxy Store apps and SepLite apps open in the Galaxy Store; every other app opens
            // in the Play Store, by package name.
            if (app.isGalaxyStoreApp() || app.isForSepLite()) {
                Utility.openGalaxyStore(getApplicationContext(), app.getPackageName());
            } else {
                Utility.openPlayStore(getApplicationContext(), app.getPackageName());
            }
        }
    }

    public final void bindAppInfo() {
        if (app == null) {
            return;
        }
        // The icon is center-cropped and loaded with no listener.
        binding.loadingImage.loadImageWithListener(binding.loadingImage.getContext(), app.getClientIconUrl(), null, ImageView.ScaleType.CENTER_CROP);
        binding.loadingImage.setContentDescription(app.getClientName());
        // After the click handler is set, the button's layout weight becomes 75 on tablets and 100
        // otherwise.
        binding.actionButton.setOnClickListener(this::onLaunchClick);
        ((LinearLayout.LayoutParams) binding.actionButton.getLayoutParams()).weight = DisplayUtils.isTablet(this) ? 75 : 100;
    }

    private void onLaunchClick(View view) {
        launchApp();
    }

    public final SparseArray tabViews = new SparseArray();
    /**
     * Runs on every page selection. It only asks for login and does not stop the page from
     * changing.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (!LoginChecker.isLoggedIn()) {
                LoginChecker.requestLogin();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (pagerAdapter != null) {
            // The cast holds because both create methods of the adapter return
            // ArtworkRecyclerFragment.
            ArtworkRecyclerFragment fragment = (ArtworkRecyclerFragment) pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ordinals are 0 for POPULAR and 1 for NEWEST; they serve as keys into tabViews.
     */
    public enum TAB {
        POPULAR,
        NEWEST
    }

    /**
     * Creates each feed fragment lazily and keeps it in the inherited field, so repeated calls
     * return the same instance.
     */
    public static class ArtworkPagerAdapter extends BaseTabPagerAdapter {
        public final String clientId;

        public ArtworkPagerAdapter(@NonNull FragmentActivity fragmentActivity, String clientId) {
            super(fragmentActivity);
            this.clientId = clientId;
        }

        @NonNull
        @Override
        public ArtworkRecyclerFragment createPopularFragment() {
            // Built only once. The feed_type argument tells this feed apart from the newest one,
            // which shares the same clientId.
            if (popularFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("clientId", clientId);
                bundle.putString("feed_type", "app_detail_popular");
                popularFragment = new ArtworkRecyclerFragment();
                popularFragment.setArguments(bundle);
                popularFragment.setEmbedded(true);
            }

            return popularFragment;
        }

        @NonNull
        @Override
        public ArtworkRecyclerFragment createNewestFragment() {
            // Same as the popular fragment apart from the "app_detail_newest" feed type.
            if (newestFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("clientId", clientId);
                bundle.putString("feed_type", "app_detail_newest");
                newestFragment = new ArtworkRecyclerFragment();
                newestFragment.setArguments(bundle);
                newestFragment.setEmbedded(true);
            }

            return newestFragment;
        }

        public CharSequence getPageTitle(int position) {
            // Bounds check: with two titles, positions 0 and 1 return a title, while -1 or 2
            // return null.
            if (titles != null && position >= 0 && position < titles.size()) {
                return (CharSequence) titles.get(position);
            }

            return null;
        }
    }
}
