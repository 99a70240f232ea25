/*
 * Hosts the search result pages in a ViewPager2 driven by SearchTabsAdapter and linked to a
 * scrollable sub-tab TabLayout. onCreateView builds the adapter from the child fragment manager,
 * keeps every other page in memory and picks the start page from the host activity's
 * mainTabPosition. The adapter's page fields are then used directly: onActivityResult relays
 * results to pages that are added, and setPendingState gives one SearchWelnetixStateHandler to
 * three pages. isLoggedIn is read once in onCreate from isChildAccount. It must be false for the
 * first and second pages to get results and for any pending state to be set.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.E_2;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.TabPagerBinding;
import app.util3.PLogger;
import account2.SsoAccountManager;
import app.welnetix.FeedStateHolder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;

public class SearchTabsFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;

    public TabPagerBinding binding;
    public SearchTabsAdapter pagerAdapter;
    public final BixbyApi welnetixApi = BixbyApi.getInstance();
    /**
     * Passed to the tab layout through setTabLayoutPosition in onCreateView.
     */
    public int tabPosition = DEFAULT_TAB;
    public int subTabPosition = DEFAULT_TAB;

    public enum TAB {
        ARTWORKS,
        ARTISTS,
        TAGS
    }
    public boolean isLoggedIn;

    public SearchTabsFragment() {
    }

    /**
     * Both positions stay on this same instance across recreation, because onCreate retains it.
     */
    public SearchTabsFragment(int tabPosition, int subTabPosition) {
        this.tabPosition = tabPosition;
        this.subTabPosition = subTabPosition;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isLoggedIn) {
            if (pagerAdapter.firstPage != null && pagerAdapter.firstPage.isAdded()) {
                pagerAdapter.firstPage.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (pagerAdapter.tagsTab != null && pagerAdapter.tagsTab.isAdded()) {
            pagerAdapter.tagsTab.onActivityResult(requestCode, resultCode, data);
        }
        if (pagerAdapter.artistsTab != null && pagerAdapter.artistsTab.isAdded()) {
            pagerAdapter.artistsTab.onActivityResult(requestCode, resultCode, data);
        }
        if (!isLoggedIn) {
            if (pagerAdapter.secondPage != null && pagerAdapter.secondPage.isAdded()) {
                pagerAdapter.secondPage.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLogger.logDebug(SearchTabsFragment.class.getName(), PLog.LogCategory.COMMON, "onCreate");
        this.setRetainInstance(true);
        isLoggedIn = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PLogger.logDebug(SearchTabsFragment.class.getName(), PLog.LogCategory.COMMON, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, R.layout.tab_pager, container, false);

        pagerAdapter = new SearchTabsAdapter(this, getChildFragmentManager(), getLifecycle());
        binding.pager.setAdapter(pagerAdapter);
        // A limit of itemCount - 1 keeps all other pages alive, e.g. 3 pages gives 2, so the
        // adapter's page fields stay usable. ViewPager2 rejects 0, so the adapter needs at least
        // two pages.
        binding.pager.setOffscreenPageLimit(pagerAdapter.getItemCount() - 1);
        binding.pager.a(pageChangeCallback);

        TabLayout tabLayout = binding.tabLayout.getTabLayout();
        // attach links the tab strip to the pager so the tabs follow the adapter's pages.
        new TabLayoutMediator(tabLayout, binding.pager, new CallbackDispatcher(this, 20)).attach();
        tabLayout.seslSetSubTabStyle();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        binding.tabLayout.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.np_common_tab_indicator_height));
        binding.tabLayout.setSidePadding(
                getResources().getDimensionPixelSize(R.dimen.np_common_tab_side_padding),
                getResources().getDimensionPixelSize(R.dimen.np_common_tab_side_padding));
        binding.tabLayout.setTabLayoutPosition(tabPosition);

        // The casts below need the host to be a SearchActivity.
        if (getActivity() != null) {
            // Without an account, the host's main tab index is shifted by one before it is
            // compared with Enums.MainTabItems ordinals. For example, position 2 compares as 3.
            // Coloring opens page 1, live drawing opens page 2, and anything else keeps page 0.
            int selectedTabPosition = SsoAccountManager.getInstance(getContext()).hasAccount() ? ((SearchActivity) getActivity()).mainTabPosition
                    : ((SearchActivity) getActivity()).mainTabPosition + 1;

            if (selectedTabPosition == Enums.MainTabItems.COLORING.ordinal()) {
                binding.pager.setCurrentItem(1);
            } else if (selectedTabPosition == Enums.MainTabItems.LIVE_DRAWING.ordinal()) {
                binding.pager.setCurrentItem(2);
            }
        }

        return binding.c;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.pager.d(pageChangeCallback);

    }

    public final androidx.viewpager2.widget.c_2 pageChangeCallback = new androidx.viewpager2.widget.c_2(4);

    /**
     * Acts only when isLoggedIn is false and the adapter, resultTab, firstPage and emptyTab all
     * exist; secondPage is not involved. All three pages get ready = false and the same handler
     * object, and only after that is g() called on the handler.
     */
    public final void setPendingState(@NonNull State state) {
        PLogger.logDebug(SearchTabsFragment.class.getName(), PLog.LogCategory.COMMON, "setPendingStateHandler : " + state.getStateId());
        if (!isLoggedIn) {
            if (pagerAdapter != null && pagerAdapter.resultTab != null && pagerAdapter.firstPage != null && pagerAdapter.emptyTab != null) {
                // The handler receives the pages in the order resultTab, firstPage, emptyTab.
                FeedStateHolder[] fragments = {
                        pagerAdapter.resultTab,
                        pagerAdapter.firstPage,
                        pagerAdapter.emptyTab
                };


                E_2 pendingState =
                        new SearchWelnetixStateHandler(this, state, fragments);

                pagerAdapter.firstPage.ready = false;
                pagerAdapter.firstPage.pendingState = pendingState;
                pagerAdapter.emptyTab.ready = false;
                pagerAdapter.emptyTab.pendingState = pendingState;

                pagerAdapter.resultTab.ready = false;
                pagerAdapter.resultTab.pendingState = pendingState;

                pendingState.g();
                return;
            }
        }
        // Reached when isLoggedIn is true as well as when any reference is null.
        PLogger.logDebug(SearchTabsFragment.class.getName(), PLog.LogCategory.COMMON, "PagerAdapter or SearchFragments are null");
    }
}
