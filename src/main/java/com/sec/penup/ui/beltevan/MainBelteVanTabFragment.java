/*
 * Hosts three BelteVan tabs (newest, popular and book) in a ViewPager2 linked to a TabLayout. The
 * pager adapter builds all three fragments together on the first createFragment call and keeps
 * them in this fragment's fields. The outer methods use those fields to reach each tab directly:
 * they resume pending loads, switch compact mode or side padding, and pass on scroll offsets. Page
 * selection resumes loading only when the network is available, and tab selection reports a screen
 * name built from the selected index. Pager and tab setup runs once per view, and onDestroyView
 * tears it down.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.ui.home.HomeBelteVanListFragment;
import com.sec.penup.ui.main.MainActivity;

import tabs.TabContent;
import tabs.TabPage;

import java.util.Arrays;
import java.util.List;

import app.listing.BaseListFragment2;
import app.listing.StaggeredGridFragment;

import app.databinding.TabPagerBinding;

import app.util3.NetworkUtils;

import app.analytics.AnalyticsTracker;

public class MainBelteVanTabFragment extends Fragment implements TabContent, TabPage {
    private TabPagerBinding binding;
    /**
     * These three stay null until the pager first asks for a fragment, so every caller checks them
     * first.
     */
    private BelteVanBookFragment bookFragment;
    private HomeBelteVanListFragment newestFragment;
    private HomeBelteVanListFragment popularFragment;
    /**
     * Non-null only while a view is set up; setupViewPager uses it as its run-once guard.
     */
    private TabPagerAdapter pageAdapter;

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Offline selections do nothing, so the pending load waits for a later selection or
            // for refreshTabs.
            if (NetworkUtils.isNetworkAvailable()) {
                BaseListFragment2 fragment;
                if (position == TAB.NEWEST.ordinal()) {
                    if (newestFragment == null) {
                        return;
                    }
                    fragment = newestFragment;
                } else if (position == TAB.POPULAR.ordinal()) {
                    if (popularFragment == null) {
                        return;
                    }
                    fragment = popularFragment;
                } else {
                    // Any position other than the book tab's ordinal is ignored, and so is a book
                    // fragment that has not been made yet.
                    if (position != TAB.BOOK.ordinal() || bookFragment == null) {
                        return;
                    }
                    fragment = bookFragment;
                }
                fragment.resumePendingLoad();
            }
        }
    };

    private void bindTabTitle(TabLayout.Tab tab, int i) {
        // Titles are null when the adapter was built without an activity; in that case the tab
        // text is left unset.
        if (pageAdapter.titles != null && i >= 0 && i < pageAdapter.titles.size()) {
            tab.setText((CharSequence) pageAdapter.titles.get(i));
        }
    }

    /**
     * Screen-view id is the class name, plus "_" and the selected tab index when one is selected,
     * e.g. "...MainBelteVanTabFragment_2" for the book tab.
     */
    private String getTrackingId() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName().trim());
        TabPagerBinding tabPagerBinding = binding;
        if (!(tabPagerBinding == null || tabPagerBinding.tabLayout.getTabLayout() == null)) {
            int selectedTabPosition = binding.tabLayout.getTabLayout().getSelectedTabPosition();
            if (selectedTabPosition >= 0) {
                sb.append('_');
                sb.append(selectedTabPosition);
            }
        }
        return sb.toString();
    }

    private void setupTabLayout() {
        TabLayout tabLayout = binding.tabLayout.getTabLayout();
        // The mediator creates one tab per pager page and names it through bindTabTitle.
        new TabLayoutMediator(tabLayout, binding.viewPager, (tab, i) -> bindTabTitle(tab, i)).attach();
        tabLayout.seslSetSubTabStyle();
        binding.tabLayout.setTabLayoutSize(-1, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        tabLayout.setTabMode(1);
        binding.tabLayout.setTabLayoutMargins(
                getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0,
                getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), 0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection reports the screen again, with the new tab index in the id.
                AnalyticsTracker.sendScreenName(getActivity(), getTrackingId());
                FragmentActivity activity = getActivity();
                // The offline toast is shown only when this fragment is hosted by MainActivity.
                if (!NetworkUtils.isNetworkAvailable() && (activity instanceof MainActivity)) {
                    NetworkUtils.showNetworkErrorToast();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
    }

    private void setupViewPager() {
        // The null check keeps a single adapter and a single callback per view; onDestroyView
        // clears the adapter so that the next view sets them up again.
        if (pageAdapter == null) {
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getActivity());
            pageAdapter = tabPagerAdapter;
            binding.viewPager.setAdapter(tabPagerAdapter);
            // Keeps one page on each side alive, so a neighbouring tab is built before it is
            // shown.
            binding.viewPager.setOffscreenPageLimit(1);
            binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
            setupTabLayout();
        }
    }

    public void refreshTabs() {
        // All existing tabs resume their pending loads, not just the visible one.
        if (NetworkUtils.isNetworkAvailable()) {
            BaseListFragment2 baseListFragment2 = newestFragment;
            if (baseListFragment2 != null) {
                baseListFragment2.resumePendingLoad();
            }
            BaseListFragment2 baseListFragment22 = popularFragment;
            if (baseListFragment22 != null) {
                baseListFragment22.resumePendingLoad();
            }
            BaseListFragment2 baseListFragment23 = bookFragment;
            if (baseListFragment23 != null) {
                baseListFragment23.resumePendingLoad();
            }
        }
    }

    /**
     * The same flag sets compact mode for the two list tabs and side padding for the book tab.
     */
    public void setRefreshEnabled(boolean z) {
        HomeBelteVanListFragment homeBelteVanListFragment = newestFragment;
        if (homeBelteVanListFragment != null) {
            homeBelteVanListFragment.setCompactMode(z);
        }
        HomeBelteVanListFragment homeBelteVanListFragment2 = popularFragment;
        if (homeBelteVanListFragment2 != null) {
            homeBelteVanListFragment2.setCompactMode(z);
        }
        BelteVanBookFragment belteVanBookFragment = bookFragment;
        if (belteVanBookFragment != null) {
            belteVanBookFragment.setSidePadding(z);
        }
    }

    public void onPageScrolled(int i, float f, boolean z) {
        // Visibility 0 is View.VISIBLE, so scroll offsets are dropped while setContentVisibility
        // has hidden the pager.
        if (binding.viewPager.getVisibility() == 0) {
            StaggeredGridFragment staggeredGridFragment = newestFragment;
            if (staggeredGridFragment != null) {
                staggeredGridFragment.applyPaddingWithOffset(i, f, z);
            }
            StaggeredGridFragment staggeredGridFragment2 = popularFragment;
            if (staggeredGridFragment2 != null) {
                staggeredGridFragment2.applyPaddingWithOffset(i, f, z);
            }
            BelteVanBookFragment belteVanBookFragment = bookFragment;
            if (belteVanBookFragment != null) {
                // The book tab receives only the offset and the force flag; the page index is not
                // passed to it.
                belteVanBookFragment.applyScrollOffset(f, z);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TabPagerBinding tabPagerBinding = (TabPagerBinding) DataBindingUtil.inflate(layoutInflater, R.layout.main_live_drawing, viewGroup, false);
        binding = tabPagerBinding;
        return tabPagerBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViewPager();
    }

    @Override
    public void onTabReselect() {
        refreshCurrentTab();
    }

    @Override
    public void setContentVisibility(boolean z) {
        TabPagerBinding tabPagerBinding = binding;
        if (tabPagerBinding == null) {
            return;
        }
        if (z) {
            // VISIBLE (0) and GONE (8), so a hidden pager also takes no layout space.
            tabPagerBinding.viewPager.setVisibility(0);
        } else {
            tabPagerBinding.viewPager.setVisibility(8);
        }
    }

    public void refreshCurrentTab() {
        if (!(binding == null || pageAdapter == null)) {
            // Once the fragments exist, createFragment returns the stored instance for the
            // selected index, so this scrolls the live tab rather than a new one. With nothing
            // selected, index -1 maps to the book tab.
            Fragment createFragment = pageAdapter.createFragment(binding.tabLayout.getTabLayout().getSelectedTabPosition());
            if (createFragment instanceof BaseListFragment2) {
                ((BaseListFragment2) createFragment).scrollToTop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(getActivity(), getTrackingId());
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, so the callback is not left on the old pager.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        pageAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageAdapter != null) {
            pageAdapter = null;
        }
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    /**
     * The ordinals are the pager positions: NEWEST 0, POPULAR 1, BOOK 2. Tab titles are taken from
     * the string array by the same index.
     */
    private enum TAB {
        NEWEST,
        POPULAR,
        BOOK
    }

    private class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * Set once createFragments has run, so later calls return the same three instances.
         */
        private boolean created;

        private List<String> titles;

        TabPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // getActivity and getResources here belong to the outer fragment; without an activity,
            // titles stay null.
            if (getActivity() != null) {
                this.titles = Arrays.asList(getResources().getStringArray(R.array.popular_newest_book_tabs_array));
            }
        }

        private void createFragments() {
            Bundle newestArgs = new Bundle();
            newestArgs.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
            newestFragment = new HomeBelteVanListFragment();
            newestFragment.setArguments(newestArgs);
            newestFragment.setTrackOffset(true);

            Bundle popularArgs = new Bundle();
            popularArgs.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
            popularFragment = new HomeBelteVanListFragment();
            popularFragment.setArguments(popularArgs);
            popularFragment.setTrackOffset(true);

            bookFragment = new BelteVanBookFragment();
            // The book fragment gets no arguments, unlike the two list tabs.
            bookFragment.setTrackOffset(true);

            created = true;
        }

        @Override
        public int getItemCount() {
            // Three pages, one for each TAB value.
            return 3;
        }

        @Override
        public Fragment createFragment(int pos) {
            if (!created) {
                createFragments();
            }

            if (TAB.POPULAR.ordinal() == pos) {
                return popularFragment;
            } else if (TAB.NEWEST.ordinal() == pos) {
                return newestFragment;
            } else {
                // Any position other than 0 or 1 falls through to the book tab.
                return bookFragment;
            }
        }
    }

}
