/*
 * Hosts the coloring section as a ViewPager2 of tab fragments joined to a TabLayout. onViewCreated
 * decides tablet mode and the tab count, then builds the pager adapter, registers a page callback
 * and attaches tab titles, in that order. The inner adapter creates the newest, popular and
 * book-list fragments once and keeps them in fields of this fragment. The page callback, refresh,
 * compact-mode and scroll methods then reach those fields directly. A tab's content load is
 * resumed only once OnboardingState reports shown, which the first tab selection inside
 * MainActivity sets.
 */
package com.sec.penup.ui.coloring;

import android.content.res.Resources;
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
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.home.HomeColoringListFragment;
import com.sec.penup.ui.main.MainActivity;

import tabs.TabContainerListener;
import tabs.TabContentFragment;
import onboarding.OnboardingState;
import logging.ScreenLogger;

import account.AccountSession;

import adapters.BaseListFragment2;

import app.databinding.AbstractTabPagerBinding;

import java.util.Arrays;
import java.util.List;

public class ColoringMainFragment extends Fragment implements TabContentFragment, TabContainerListener {

    public AbstractTabPagerBinding binding;

    /**
     * Inner class so it can read tabletMode, tabCount and the fragment fields of the enclosing
     * fragment. tabletMode must already be set when it is constructed, because the constructor
     * picks the title array from it.
     */
    public class ColoringPagerAdapter extends FragmentStateAdapter {
        public boolean initialized;
        public List tabTitles;

        public ColoringPagerAdapter(FragmentActivity activity) {
            super(activity);
            boolean isTabletMode = tabletMode;
            Resources resources = getResources();
            tabTitles = isTabletMode ? Arrays.asList(
                    resources.getStringArray(R.array.newest_book_tabs_array)) : Arrays.asList(
                    resources.getStringArray(R.array.popular_newest_book_tabs_array));
        }

        /**
         * Builds the tab fragments in one pass, giving each list tab a LIST_TYPE argument. The
         * popular fragment is built only when not in tablet mode, so popularFragment stays null
         * there.
         */
        public final void createFragments() {
            Bundle newestArgs = new Bundle();
            newestArgs.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
            newestFragment = new HomeColoringListFragment();
            newestFragment.setArguments(newestArgs);
            newestFragment.setAppBarEnabled(true);

            if (!tabletMode) {
                Bundle popularArgs = new Bundle();
                popularArgs.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
                popularFragment = new HomeColoringListFragment();
                popularFragment.setArguments(popularArgs);
                popularFragment.setAppBarEnabled(true);
            }

            bookListFragment = new ColoringBookListFragment();

            // Marks creation done so later createFragment calls return these same instances
            // instead of rebuilding them.
            initialized = true;
        }

        @Override
        public int getItemCount() {
            return tabCount;
        }

        @Override
        public Fragment createFragment(int position) {
            if (!initialized) {
                createFragments();
            }
            // The first position is newest, the last is the book list, and anything between is
            // popular. With tabCount 3 that gives 0 newest, 1 popular, 2 book list; with tabCount
            // 2 it gives 0 newest, 1 book list, so popular is never requested.
            if (position == 0) {
                return newestFragment;
            } else if (position == tabCount - 1) {
                return bookListFragment;
            } else {
                return popularFragment;
            }
        }
    }

    /**
     * Both are set in onViewCreated from the account session's isSyncing() result: true gives 2
     * tabs, false gives 3.
     */
    public boolean tabletMode;
    public int tabCount;

    public ColoringPagerAdapter pagerAdapter;
    /**
     * Filled by createFragments; they stay null until the pager first asks for a fragment.
     */
    public HomeColoringListFragment newestFragment;
    public HomeColoringListFragment popularFragment;
    public ColoringBookListFragment bookListFragment;


    /**
     * Resumes any pending load for the newly shown page, using the same position mapping as
     * createFragment. It does nothing before onboarding is shown or before that fragment exists.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (!OnboardingState.isShown()) {
                return;
            }
            if (position == 0) {
                if (newestFragment == null) return;
                newestFragment.resumeLoadIfPending();
            } else if (position == tabCount - 1) {
                if (bookListFragment == null) return;
                bookListFragment.resumeLoadIfPending();
            } else {
                if (popularFragment == null) return;
                popularFragment.resumeLoadIfPending();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null to the superclass means child fragments are not restored from a previous
        // instance.
        savedInstanceState = null;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.main_coloring, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setupPager, because the adapter constructor reads tabletMode and
        // getItemCount reads tabCount.
        tabletMode = AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isSyncing();
        tabCount = tabletMode ? 2 : 3;
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen under a key that includes the selected tab index.
        ScreenLogger.logScreen(getActivity(), buildTabKey());
    }

    /**
     * Builds the screen-log key for the currently selected tab:
     * the class name, followed by {@code '_'} and the tab index when one is selected.
     */
    public final String buildTabKey() {
        StringBuilder key = new StringBuilder();
        key.append(this.getClass().getName().trim());
        // For example, with the second tab selected the key ends in "_1". With no selection the
        // position is -1 and only the class name is used.
        if (binding != null && binding.tabContainer.getTabLayout() != null) {
            int selectedTabIndex = binding.tabContainer.getTabLayout().getSelectedTabPosition();
            if (selectedTabIndex >= 0) {
                key.append('_').append(selectedTabIndex);
            }
        }
        return key.toString();
    }

    public void notifyCurrentTab() {
        if (binding == null || pagerAdapter == null) {
            return;
        }

        // Tab and pager positions match because TabLayoutMediator keeps them in step.
        int currentPagerItem = binding.tabContainer.getTabLayout().getSelectedTabPosition();
        // After the first call this returns the stored fragment for the position rather than a new
        // one, building all of them first if needed.
        Fragment fragment = pagerAdapter.createFragment(currentPagerItem);
        // List fragments are scrolled back to the top; other tab content is told it became
        // visible.
        if (fragment instanceof BaseListFragment2) {
            ((BaseListFragment2) fragment).scrollToTop();
        } else if (fragment instanceof TabContentFragment) {
            ((TabContentFragment) fragment).onTabVisible();
        }
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Positions outside the title list leave the tab text unset.
        if (pagerAdapter.tabTitles == null || position < 0 || position >= pagerAdapter.tabTitles.size()) {
            return;
        }
        tab.setText((CharSequence) pagerAdapter.tabTitles.get(position));
    }

    public final void setupTabs() {
        TabLayout tabLayout = binding.tabContainer.getTabLayout();
        // The mediator needs the pager adapter already set, which setupPager does before calling
        // here. It makes one tab per adapter item and labels each through setTabTitle.
        new TabLayoutMediator(tabLayout, binding.viewPager, (tab, position) -> setTabTitle(tab, position)).attach();
        tabLayout.seslSetSubTabStyle();
        binding.tabContainer.setTabHeight(-1, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Start and end read the same dimension, giving equal horizontal padding.
        int tabContentStart = getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins);
        int tabContentEnd = getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins);
        binding.tabContainer.setTabPadding(tabContentStart, 0, tabContentEnd, 0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logged once selection has changed, so buildTabKey sees the new index.
                ScreenLogger.logScreen(getActivity(), buildTabKey());

                FragmentActivity activity = getActivity();
                // The first selection in MainActivity marks onboarding shown, which unlocks load
                // resumption in the page callback and in refreshFragments.
                if (!OnboardingState.isShown() && activity instanceof MainActivity) {
                    OnboardingState.markShown();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void setupPager() {
        // An existing adapter or a missing activity returns early, so the pager is set up at most
        // once until onDestroy clears the adapter.
        if (pagerAdapter != null || getActivity() == null) {
            return;
        }
        pagerAdapter = new ColoringPagerAdapter(getActivity());
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, so neighbouring tab fragments are created before they
        // are shown.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Tabs are set up last, once the adapter is in place.
        setupTabs();
    }

    @Override
    public void onTabVisible() {
        notifyCurrentTab();
    }

    @Override
    public void setContentVisible(boolean visible) {
        if(binding == null) {
            return;
        }
        // A GONE pager also makes onPageScrolled ignore scroll updates.
        binding.viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void refreshFragments() {
        if(!OnboardingState.isShown()) return;
        // Fragments the pager has not created yet are skipped, as is popular in tablet mode.
        if (newestFragment != null) {
            newestFragment.resumeLoadIfPending();
        }
        if (popularFragment != null) {
            popularFragment.resumeLoadIfPending();
        }
        if (bookListFragment != null) {
            bookListFragment.resumeLoadIfPending();
        }
    }

    public void setCompactMode(boolean compact) {
        // The same flag sets home mode on both list tabs and wide padding on the book list.
        if (newestFragment != null) {
            newestFragment.setHomeMode(compact);
        }
        if (popularFragment != null) {
            popularFragment.setHomeMode(compact);
        }
        if (bookListFragment != null) {
            bookListFragment.setWidePadding(compact);
        }
    }

    /**
     * Passes a pager scroll position and offset on to the tab fragments.
     */
    public void onPageScrolled(int position, float positionOffset, boolean miniActive) {
        // Skip while the pager is hidden
        if (binding.viewPager.getVisibility() != View.VISIBLE) {
            return;
        }
        // The list tabs also get the page position, while the book list uses only the offset.
        if (newestFragment != null) {
            newestFragment.applyTipPadding(position, positionOffset, miniActive);
        }
        if (popularFragment != null) {
            popularFragment.applyTipPadding(position, positionOffset, miniActive);
        }
        if (bookListFragment != null) {
            bookListFragment.updateDecorationForOffset(positionOffset, miniActive);
        }
    }
}
