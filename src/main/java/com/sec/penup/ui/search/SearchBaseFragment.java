/*
 * Base for a two-tab search page that shows either a result container or a no-result view.
 * onCreate creates the subclass's content fragment for the child fragment manager when none
 * exists. onCreateView wires the two tab views to SearchTabClickListener with indexes 0 and 1, and
 * onActivityCreated starts the first search. A tab change sets status to SEARCHING, restyles the
 * tabs and searches again, while setStatus decides which view is visible. ready backs isReady, and
 * neither ready nor pendingState is assigned in this class.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.E_2;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.welnetix.FeedStateHolder;
import app.cache.ApiResponse;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import account2.SsoAccountManager;
import app.analytics.AnalyticsTracker;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.winset.WinsetNoResultFoundView;

public abstract class SearchBaseFragment extends Fragment implements FeedStateHolder {
    public static final int DEFAULT_TAB = 0;
    /**
     * Selected tab: 0 is the first tab and any other value is the second. The index is also part
     * of the analytics screen name.
     */
    public int currentTab = 0;
    public E_2 pendingState;
    /**
     * Reported by isReady; it keeps its default false unless it is assigned from outside.
     */
    public boolean ready;
    public int resultCount;
    public LinearLayout tabContainer;
    public TextView firstTabView;
    public TextView secondTabView;
    public View resultView;
    public WinsetNoResultFoundView noResultView;
    public final SearchResultCallback stateListener = new SearchResultCallback(this);
    public String keyword;
    public boolean isLoggedIn;
    public Status status;

    public enum Status {
        IDLE,
        SEARCHING,
        HAS_NO_RESULT,
        HAS_RESULT,
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    public abstract boolean handleResult(int requestId, @Nullable Object data, @Nullable Url url, @Nullable ApiResponse response);

    public abstract int countResults(@NonNull ApiResponse response);

    public abstract boolean matchesUrl(Url url);

    public abstract Fragment createContentFragment();

    public abstract Fragment findContentFragment();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance preserves currentTab, keyword and status across activity
        // recreation.
        setRetainInstance(true);
        status = Status.IDLE;
        isLoggedIn = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
        FragmentManager fm = getChildFragmentManager();
        // begins a transaction on the child fragment manager
        a_2 transaction = c0_2.f(fm, fm);
        // A new content fragment is created only when findContentFragment returns null, so an
        // existing one is reused.
        if (findContentFragment() == null) {
            transaction.f(R.id.search_result_fragment, createContentFragment(), null);
        }
        transaction.h(false);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_tab_fragment, container, false);

        resultView = rootView.findViewById(R.id.search_result_fragment);
        noResultView = rootView.findViewById(R.id.search_list_no_result);

        // Both views start hidden, and setStatus later shows one of them.
        resultView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);

        tabContainer = rootView.findViewById(R.id.search_tab_container);
        firstTabView = rootView.findViewById(R.id.search_first_tab_view);
        firstTabView.setOnClickListener(new SearchTabClickListener(this, 0));
        secondTabView = rootView.findViewById(R.id.search_second_tab_view);
        secondTabView.setOnClickListener(new SearchTabClickListener(this, 1));
        // selectTab returns at once here because currentTab equals itself, so updateTabs is the
        // call that applies the styles and accessibility labels.
        selectTab(currentTab);
        updateTabs(currentTab);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // startSearch reads the query from the activity, so it runs only once the activity is
        // created.
        startSearch();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The name is the runtime subclass name plus the tab index, e.g. a subclass X on tab 1
        // reports X_1.
        AnalyticsTracker.sendScreenName(getActivity(), getClass().getName().trim() + "_" + currentTab);
    }

    /**
     * Offline, it only shows a toast and leaves keyword and status as they were. Otherwise the
     * host must be a SearchActivity, because getActivity() is cast to it.
     */
    public void startSearch() {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        // A detached fragment searches for an empty keyword.
        keyword = (getActivity() == null) ? "" : ((SearchActivity) getActivity()).getSearchText();
        status = Status.SEARCHING;
        androidx.databinding.g_2.S0(getActivity(), true);

    }

    /**
     * A click on the tab already shown is ignored. Otherwise currentTab is switched before
     * updateTabs and startSearch read it.
     */
    public void selectTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        status = Status.SEARCHING;
        currentTab = tab;

        updateTabs(currentTab);
        startSearch();

        AnalyticsTracker.sendScreenName(getActivity(), getClass().getName().trim() + "_" + currentTab);

    }

    /**
     * Tab 0 marks the first view as selected and any other value marks the second. Each label
     * carries its position as 1 of 2 or 2 of 2.
     */
    public final void updateTabs(int selectedTab) {
        if (selectedTab == 0) {
            firstTabView.setTextAppearance(R.style.SearchCategoryTextView_Selected);
            secondTabView.setTextAppearance(R.style.SearchCategoryTextView);
            setTabAccessibility(firstTabView, true, getString(R.string.my_artworks), getString(R.string.list_r_of_r, 1, 2));
            setTabAccessibility(secondTabView, false, getString(R.string.all), getString(R.string.list_r_of_r, 2, 2));
        } else {
            firstTabView.setTextAppearance(R.style.SearchCategoryTextView);
            secondTabView.setTextAppearance(R.style.SearchCategoryTextView_Selected);
            setTabAccessibility(firstTabView, false, getString(R.string.my_artworks), getString(R.string.list_r_of_r, 1, 2));
            setTabAccessibility(secondTabView, true, getString(R.string.all), getString(R.string.list_r_of_r, 2, 2));
        }
    }

    /**
     * The label joins the selected marker (only when selected), the button word, the title and the
     * position with comma and space. For example, the selected first tab gives tab_selected,
     * button, my_artworks, then list_r_of_r filled with 1 and 2.
     */
    public final void setTabAccessibility(TextView tab, boolean selected, String title, String details) {
        StringBuilder description = new StringBuilder();
        if (selected) {
            description.append(getString(R.string.tab_selected)).append(", ");
        }
        description.append(getString(R.string.button)).append(", ").append(title).append(", ").append(details);
        DisplayUtils.setAccessibilityLabel(tab, description.toString());
    }

    /**
     * Every status except HAS_RESULT shows the no-result view, including IDLE and SEARCHING. It
     * needs onCreate to have run, because that sets the status used in the log line, and
     * onCreateView, because that finds both views.
     */
    public void setStatus(Status status) {
        PLogger.logDebug(SearchBaseFragment.class.getName(),
                PLog.LogCategory.COMMON, this.status.name() + " -> " + status.name());
        this.status = status;
        resultView.setVisibility(status == Status.HAS_RESULT ? View.VISIBLE : View.GONE);
        noResultView.setVisibility(status == Status.HAS_RESULT ? View.GONE : View.VISIBLE);
    }
}
