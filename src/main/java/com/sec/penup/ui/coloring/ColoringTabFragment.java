/*
 * Hosts a ViewPager2 of coloring lists under a tab strip and wires ColoringPagerAdapter to it once
 * the view exists. onViewCreated sets isTablet and pageCount first, because the adapter reads both
 * when it picks titles, counts items and builds the newest, popular and editors fragments into
 * this fragment's fields. The page-change callback and onDone look those stored fragments up by
 * tab position to resume a pending load or scroll to top. buildScreenId tags analytics with the
 * selected tab, and onToggled shows or hides the pager.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;

import com.sec.penup.ui.widget.TabTextViewKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import account2.SsoAccountManager;
import app.analytics.AnalyticsTracker;
import callback.Completable;
import callback.FlagListener;
import app.databinding.WinsetTabPagerBinding;
import app.comment.list.ControllerListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.home.HomeGridFragment;
import com.sec.penup.R;

public class ColoringTabFragment extends Fragment implements Completable, FlagListener {
        /**
         * Taken from the account manager's isChildAccount in onViewCreated; true drops the popular
         * page and leaves two tabs.
         */
        public boolean isTablet;

        public ColoringPagerAdapter pagerAdapter;
        public WinsetTabPagerBinding binding;
        /**
         * Either 2 or 3 according to isTablet; the adapter's item count and its last-position
         * check both read it.
         */
        public int pageCount;

        /**
         * A selected tab resumes the list load its fragment put off, while online (carried over from
         * MainColoringTabFragment's page callback; positions as ColoringPagerAdapter builds them).
         */
        public final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    return;
                }
                // Same position mapping as the adapter: 0 is newest, pageCount - 1 is editors and
                // anything else is popular. The null check covers positions whose fragment has not
                // been built yet.
                ControllerListFragment fragment = position == 0 ? newestFragment : position == pageCount - 1 ? editorsFragment : popularFragment;
                if (fragment != null) {
                    fragment.resumePendingLoad();
                }
            }
        };
        public HomeGridFragment newestFragment;
        public HomeGridFragment popularFragment;
        public ColoringBookListFragment editorsFragment;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Passes null, so the superclass receives no saved state in this step.
            super.onCreate(null);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Kept in a field because the pager and tab layout are reached through it later;
            // onDone and onToggled return early while it is null.
            binding = (WinsetTabPagerBinding) DataBindingUtil.inflate(inflater, R.layout.main_coloring, container, false);
            return binding.getRoot();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clearing the adapter reference means a later onViewCreated builds and attaches a new
            // one.
            if (pagerAdapter != null) {
                pagerAdapter = null;
            }

            // The callback is registered in onViewCreated, so it is removed here; binding must
            // still be set at this point.
            binding.pager.unregisterOnPageChangeCallback(onPageChangeCallback);
        }

        @Override
        public void onResume() {
            super.onResume();
            // The screen name carries the selected tab index, for example a "_1" suffix for the
            // second tab.
            AnalyticsTracker.sendScreenName(getActivity(), buildScreenId(), null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            isTablet = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
            // Must come before the adapter is created, since the adapter constructor reads
            // isTablet and getItemCount reads pageCount.
            pageCount = isTablet ? 2 : 3;

            // Skipped when the pager already has an adapter or when there is no activity.
            if (pagerAdapter == null || binding.pager.getAdapter() == null) {
                // A new adapter is attached when either this field or the pager's adapter is
                // empty; the activity is required because the adapter is constructed with it.
                if (getActivity() != null) {
                    final TabLayout tabLayout;
                    pagerAdapter = new ColoringPagerAdapter(this, getActivity());
                    binding.pager.setAdapter(pagerAdapter);
                    // Keeps one page on each side of the current one alive, so neighbouring lists
                    // are created ahead of a swipe.
                    binding.pager.setOffscreenPageLimit(1);
                    binding.pager.registerOnPageChangeCallback(onPageChangeCallback);

                    tabLayout = binding.tabLayout.getTabLayout();
                    // The mediator keeps tab selection and pager position in step; the
                    // CallbackDispatcher built with this fragment configures each tab as the
                    // mediator creates it.
                    new TabLayoutMediator(tabLayout, binding.pager, new CallbackDispatcher(this, 3)).attach();
                    TabTextViewKt.seslSetSubTabStyle(tabLayout);

                    binding.tabLayout.setTabMargins(getResources().getDimensionPixelOffset(R.dimen.coloring_tab_side_margin), getResources().getDimensionPixelOffset(R.dimen.coloring_tab_side_margin));
                    // 1 is TabLayout.MODE_FIXED, so the tabs share the strip width instead of
                    // scrolling.
                    tabLayout.setTabMode(1);
                    binding.tabLayout.setTabSidePadding(getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins), getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins));
                    tabLayout.addOnTabSelectedListener(new ColoringTabListener(this));
                }
            }
        }

        @Override
        public void onDone() {
            if (binding == null || pagerAdapter == null) {
                return;
            }

            int position = binding.tabLayout.getTabLayout().getSelectedTabPosition();
            // The adapter has already built its pages, so this returns the existing fragment for
            // the selected tab rather than a new one. A list page is scrolled to top; any other
            // page that implements Completable gets onDone passed down.
            Fragment currentFragment = pagerAdapter.createFragment(position);
            if (currentFragment instanceof ControllerListFragment) {
                ((ControllerListFragment) currentFragment).scrollToTop();
            } else if (currentFragment instanceof Completable) {
                ((Completable) currentFragment).onDone();
            }
        }

        @Override
        public void onToggled(boolean isTop) {
            if (binding == null) {
                return;
            }

            // isTop true shows the pager; false removes it from layout with GONE.
            int visibility = isTop ? View.VISIBLE : View.GONE;
            binding.pager.setVisibility(visibility);
        }

        public final String buildScreenId() {
            StringBuilder ret = new StringBuilder();
            ret.append(getClass().getName().trim());
            // getSelectedTabPosition returns -1 when no tab is selected, and in that case the id
            // is the class name alone.
            if (binding != null && binding.tabLayout.getTabLayout() != null) {
                int position = binding.tabLayout.getTabLayout().getSelectedTabPosition();
                if (position >= 0) {
                    ret.append('_').append(position);
                }
            }
            return ret.toString();
        }
    }
