/*
 * Hosts a three-page ViewPager2 of coloring lists (newest, popular, book) under a TabLayout, and
 * passes calls from the host on to whichever of the three child fragments exist. onViewCreated
 * calls setupPager, which builds the adapter, registers the page callback and links the tabs
 * through setupTabs. The adapter creates all three children on its first createFragment call and
 * stores them in this fragment's fields. The page callback and the public relay methods read those
 * fields and skip any that are null, so calls that arrive before the pager builds its first page
 * do nothing. Network availability gates loading on page selection and on refresh.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.WinsetTabsBinding;
import app.listing.BaseListFragment2;
import app.util3.NetworkUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.ui.home.HomeColoringListFragment;
import com.sec.penup.ui.main.MainActivity;

import tabs.ContentVisibilityListener;
import tabs.RefreshRequestListener;

import java.util.Arrays;
import java.util.List;

import app.analytics.AnalyticsTracker;

public class MainColoringTabFragment extends Fragment implements RefreshRequestListener, ContentVisibilityListener {
    private WinsetTabsBinding binding;
    private TabPagerAdapter pagerAdapter;

    private HomeColoringListFragment newestFragment;
    private HomeColoringListFragment popularFragment;
    private ColoringBookListFragment bookFragment;

    /**
     * The ordinals are the pager positions (NEWEST 0, POPULAR 1, BOOK 2), and tab titles are read
     * from the string array by the same position, so reordering the constants changes which list
     * each page shows.
     */
    private enum TAB {
        NEWEST, POPULAR, BOOK
    }

    /**
     * When the network is available, each page selection tells the child at that position to
     * resume any load it deferred; a child not yet created is ignored.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (!NetworkUtils.isNetworkAvailable()) return;

            BaseListFragment2 fragment;

            if (position == TAB.NEWEST.ordinal()) {
                if (newestFragment == null) return;
                fragment = newestFragment;
            } else if (position == TAB.POPULAR.ordinal()) {
                if (popularFragment == null) return;
                fragment = popularFragment;
            } else {
                // Any position that is not BOOK, such as 3, returns here without touching a
                // fragment.
                if (position != TAB.BOOK.ordinal() || bookFragment == null) return;
                fragment = bookFragment;
            }

            fragment.resumePendingLoad();
        }
    };

    private class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * Set once createFragments has run, so later createFragment calls return the same three
         * instances instead of building new ones.
         */
        private boolean fragmentsCreated;
        private List<String> tabTitles;

        TabPagerAdapter(FragmentActivity activity) {
            super(activity);

            // Titles stay null when the fragment has no activity, and configureTab then leaves the
            // tabs without text.
            if (getActivity() != null) {
                tabTitles = Arrays.asList(getResources().getStringArray(R.array.popular_newest_book_tabs_array));
            }
        }

        /**
         * Each list fragment gets its own Bundle holding a LIST_TYPE argument; the book fragment
         * gets no arguments.
         */
        private void createFragments() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
            newestFragment = new HomeColoringListFragment();
            newestFragment.setArguments(bundle);
            newestFragment.setTrackOffset(true);

            bundle = new Bundle();
            bundle.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
            popularFragment = new HomeColoringListFragment();
            popularFragment.setArguments(bundle);
            popularFragment.setTrackOffset(true);

            bookFragment = new ColoringBookListFragment();

            fragmentsCreated = true;
        }

        @Override
        public int getItemCount() {
            // Matches the three TAB constants.
            return 3;
        }

        @Override
        public Fragment createFragment(int position) {
            // The first call for any position builds all three children, so the fields become
            // non-null together.
            if (!fragmentsCreated) createFragments();

            // Any position other than 0 or 1 falls through to the book fragment.
            if (TAB.POPULAR.ordinal() == position) {
                return popularFragment;
            } else if (TAB.NEWEST.ordinal() == position) {
                return newestFragment;
            } else {
                return bookFragment;
            }
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // Guards the title lookup: with three titles, a position of 3 or a null list leaves the
        // tab unlabelled instead of throwing.
        if (pagerAdapter.tabTitles == null || position < 0 || position >= pagerAdapter.tabTitles.size())
            return;
        tab.setText(pagerAdapter.tabTitles.get(position));
    }

    /**
     * Builds the class name plus the selected tab index, e.g.
     * "com.sec.penup.ui.coloring.MainColoringTabFragment_1" for the popular tab; the suffix is
     * left off when no view is bound or no tab is selected (position -1).
     */
    private String buildTrackingName() {
        StringBuilder sb = new StringBuilder();

        sb.append(this.getClass().getName().trim());
        if (binding != null && binding.tabLayout.getTabLayout() != null) {
            int tabPosition = binding.tabLayout.getTabLayout().getSelectedTabPosition();
            if (tabPosition >= 0) {
                sb.append('_');
                sb.append(tabPosition);
            }
        }

        return sb.toString();
    }

    private void setupTabs() {
        TabLayout tabLayout = binding.tabLayout.getTabLayout();

        // The mediator labels each tab through configureTab and keeps the tab selection and the
        // pager page in sync; attach needs the pager to already have its adapter, which setupPager
        // sets first.
        new TabLayoutMediator(tabLayout, binding.viewPager, (tab, position) -> configureTab(tab, position)).attach();

        tabLayout.seslSetSubTabStyle();

        binding.tabLayout.setTabLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabLayoutMargin(getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0,
                getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            // Each selection reports the new screen name; the network toast is shown only when the
            // host is MainActivity.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AnalyticsTracker.sendScreenName(getActivity(), buildTrackingName());
                FragmentActivity activity = getActivity();
                if (!NetworkUtils.isNetworkAvailable() && activity instanceof MainActivity) {
                    NetworkUtils.showNetworkErrorToast();
                }
            }
        });
    }

    private void setupPager() {
        // Runs when there is no adapter or the newly inflated pager has none, so a recreated view
        // gets a new adapter, callback and tab mediator.
        if (pagerAdapter == null || binding.viewPager.getAdapter() == null) {
            pagerAdapter = new TabPagerAdapter(getActivity());
            binding.viewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side alive, so neighbouring lists are built before they are
            // selected.
            binding.viewPager.setOffscreenPageLimit(1);
            binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
            setupTabs();
        }
    }

    /**
     * Does nothing offline; otherwise each existing child resumes its deferred load.
     */
    public void refreshFragments() {
        if (!NetworkUtils.isNetworkAvailable()) return;

        if (newestFragment != null) {
            newestFragment.resumePendingLoad();
        }
        if (popularFragment != null) {
            popularFragment.resumePendingLoad();
        }
        if (bookFragment != null) {
            bookFragment.resumePendingLoad();
        }
    }

    /**
     * The flag reaches the two list fragments as compact mode and the book fragment as its
     * wide-layout setting.
     */
    public void setRefreshEnabled(boolean compactMode) {
        if (newestFragment != null) {
            newestFragment.setCompactMode(compactMode);
        }
        if (popularFragment != null) {
            popularFragment.setCompactMode(compactMode);
        }
        if (bookFragment != null) {
            bookFragment.setWideLayout(compactMode);
        }
    }

    /**
     * Passes scroll offsets to each existing child only while the pager is shown; the book
     * fragment gets the offset and direction but not the position.
     */
    public void onPageScrolled(int position, float positionOffset, boolean up) {
        if (binding.viewPager.getVisibility() == View.VISIBLE) {
            if (newestFragment != null) {
                newestFragment.applyPaddingWithOffset(position, positionOffset, up);
            }
            if (popularFragment != null) {
                popularFragment.applyPaddingWithOffset(position, positionOffset, up);
            }
            if (bookFragment != null) {
                bookFragment.updateDecorationForOffset(positionOffset, up);
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        refreshCurrentTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.main_coloring, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapter makes the next setupPager call build a new one.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name, with the current tab suffix, every time the fragment resumes.
        AnalyticsTracker.sendScreenName(getActivity(), buildTrackingName());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setupPager();
    }

    public void refreshCurrentTab() {
        if (binding == null || pagerAdapter == null) {
            return;
        }
        int position = binding.tabLayout.getTabLayout().getSelectedTabPosition();

        // Because fragmentsCreated is already set after the first build, this returns the cached
        // child for the selected position rather than a new instance.
        Fragment fragment = pagerAdapter.createFragment(position);

        // List fragments scroll back to the top; any other child is asked to refresh if it
        // implements the listener.
        if (fragment instanceof BaseListFragment2) {
            ((BaseListFragment2)fragment).scrollToTop();
        } else if (fragment instanceof RefreshRequestListener) {
            ((RefreshRequestListener) fragment).onRefreshRequested();
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Ignored before the view is inflated; GONE hides the pager and also frees its layout
        // space.
        if (binding == null) return;

        binding.viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
