/*
 * Hosts a tab pager whose pages come from ColoringPagerAdapter. The page count depends on whether
 * the account is a child account. Selecting a page while online tells that list to resume its
 * pending load. onDone scrolls the selected list to the top, and onToggled shows or hides the
 * pager. The screen name, suffixed with the selected tab index, goes to analytics on resume and,
 * through BelteVanTabSelectedListener, on each tab selection.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;

import com.sec.penup.ui.widget.TabTextViewKt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.coloring.ColoringPagerAdapter;
import com.sec.penup.ui.home.HomeBaseListFragment;

import account2.SsoAccountManager;
import app.analytics.AnalyticsTracker;
import app.databinding.WinsetPagerBinding;
import callback.Completable;
import callback.FlagListener;
import app.comment.list.ControllerListFragment;

public class BelteVanTabFragment extends Fragment implements Completable, FlagListener {

    /**
     * A selected tab resumes the list load its fragment put off, while online (carried over from
     * MainBelteVanTabFragment's page callback; positions as ColoringPagerAdapter builds them).
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (!NetworkUtil.isNetworkAvailable()) {
                return;
            }
            // For example, with pageCount 3, position 0 maps to primaryPage, 1 to secondaryPage
            // and 2 to bookFragment; with pageCount 2, position 1 maps to bookFragment. A null
            // field is skipped.
            ControllerListFragment fragment = position == 0 ? primaryPage : position == pageCount - 1 ? bookFragment : secondaryPage;
            if (fragment != null) {
                fragment.resumePendingLoad();
            }
        }
    };

    public WinsetPagerBinding binding;

    /**
     * Holds the result of isChildAccount, despite the name; it decides pageCount.
     */
    public boolean isLoggedIn;

    /**
     * 2 for a child account and 3 otherwise; the page callback uses it to find the last position.
     */
    public int pageCount;
    public ColoringPagerAdapter pagerAdapter;
    public BelteVanBookListFragment bookFragment;
    public HomeBaseListFragment primaryPage;
    public HomeBaseListFragment secondaryPage;

    @Override
    public final void onDone() {
        if (binding == null || pagerAdapter == null) {
            return;
        }

        int currentIndex = binding.tabLayout.getTabLayout().getSelectedTabPosition();
        // After the first build createFragment hands back the page already made for the index.
        Fragment current = pagerAdapter.createFragment(currentIndex);
        // Only list fragments can scroll; any other page type is left alone.
        if (current instanceof ControllerListFragment) {
            ((ControllerListFragment) current).scrollToTop();
        }
    }

    @Override
    public final void onToggled(boolean on) {
        if (binding == null) {
            return;
        }

        // GONE rather than INVISIBLE, so the hidden pager takes no space in the layout.
        int visibility = on ? View.VISIBLE : View.GONE;
        binding.pager.setVisibility(visibility);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, so child fragments are not restored from it and
        // the pager builds its pages again.
        super.onCreate(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (WinsetPagerBinding) DataBindingUtil.inflate(inflater, R.layout.winset_pager, container, false);

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Assumes onCreateView has set binding, since binding is not checked here.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(getActivity(), getScreenName(), null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isLoggedIn = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
        // Read again on each new view, so a change of account is picked up the next time the view
        // is created.
        pageCount = isLoggedIn ? 2 : 3;
        // Adapter, mediator and listeners are attached to each newly created view.
        if (getActivity() != null) {
            pagerAdapter = new ColoringPagerAdapter(this, getActivity());
            binding.pager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current page alive.
            binding.pager.setOffscreenPageLimit(1);
            binding.pager.registerOnPageChangeCallback(pageChangeCallback);

            TabLayout tabLayout = binding.tabLayout.getTabLayout();
            new TabLayoutMediator(tabLayout, binding.pager,
                    new CallbackDispatcher(this, 12)).attach();
            TabTextViewKt.seslSetSubTabStyle(tabLayout);
            binding.tabLayout.setBottomBorderHeight(getResources().getDimensionPixelOffset(R.dimen.sub_tab_bottom_border_height));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            binding.tabLayout.setTabSidePadding(getResources().getDimensionPixelSize(R.dimen.home_tab_side_margin),
                    getResources().getDimensionPixelSize(R.dimen.home_tab_side_margin));
            tabLayout.addOnTabSelectedListener(new BelteVanTabSelectedListener(this));
        }
    }

    /**
     * For example, "com.sec.penup.ui.beltevan.BelteVanTabFragment_1" when the second tab is
     * selected. The suffix is left off when there is no binding or no tab is selected (index -1).
     */
    public final String getScreenName() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getClass().getName().trim());

        if (binding != null && binding.tabLayout.getTabLayout() != null) {
            int subTabIndex = binding.tabLayout.getTabLayout().getSelectedTabPosition();
            if (subTabIndex >= 0) {
                strBuilder.append('_');
                strBuilder.append(subTabIndex);
            }
        }
        return strBuilder.toString();
    }
}
