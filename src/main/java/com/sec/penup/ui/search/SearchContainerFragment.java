/*
 * Builds the search start screen with a recent-searches area and, for accounts that are not child
 * accounts, a trends area plus a content fragment. onViewCreated reuses any child fragment already
 * in each container or creates a new one. It gives each fragment a CallbackDispatcher that points
 * back to this fragment, then commits it. For child accounts only the recent-searches fragment is
 * added. RecentSearchesFragment reads recentContainer to show or hide its area.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;

import account2.SsoAccountManager;
import content.ContentFragment;

public class SearchContainerFragment extends Fragment {
    public final CallbackDispatcher recentListener = new CallbackDispatcher(this, 19);
    public final CallbackDispatcher trendListener = new CallbackDispatcher(this, 19);
    public ContentFragment contentFragment;
    public FrameLayout recentContainer;
    public FrameLayout trendContainer;
    /**
     * True for child accounts; in that case trends and the content fragment are not added.
     */
    public boolean trendsDisabled;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131624326, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.trendsDisabled = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
        this.recentContainer = (FrameLayout) view.findViewById(R.id.recently_container);
        this.trendContainer = (FrameLayout) view.findViewById(R.id.trend_container);
        // Reusing a fragment already in the container keeps one instance there after the view is
        // re-created.
        Fragment historyFragment = getChildFragmentManager().findFragmentById(R.id.recently_container);
        if (historyFragment instanceof RecentSearchesFragment) {
            historyFragment = (RecentSearchesFragment) historyFragment;
        } else {
            historyFragment = new RecentSearchesFragment();
        }
        ((RecentSearchesFragment) historyFragment).parentContainer = this.trendListener;
        FragmentManager childFragmentManager = getChildFragmentManager();
        a_2 transaction = new a_2(childFragmentManager);
        transaction.f(R.id.recently_container, historyFragment, null);
        transaction.h(false);
        // Child accounts stop here, so contentFragment stays null for them.
        if (this.trendsDisabled) {
            return;
        }
        Fragment trendFragment = getChildFragmentManager().findFragmentById(R.id.trend_container);
        if (trendFragment instanceof SearchTrendFragment) {
            trendFragment = (SearchTrendFragment) trendFragment;
        } else {
            trendFragment = new SearchTrendFragment();
        }
        ((SearchTrendFragment) trendFragment).trendHolder = this.recentListener;
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        a_2 transaction2 = new a_2(childFragmentManager2);
        transaction2.f(R.id.trend_container, trendFragment, null);
        transaction2.h(false);
        // The content fragment is always new, unlike the two reused above.
        this.contentFragment = new ContentFragment();
        FragmentManager childFragmentManager3 = getChildFragmentManager();
        a_2 transaction3 = c0_2.f(childFragmentManager3, childFragmentManager3);
        transaction3.f(R.id.temp_root_container, this.contentFragment, null);
        transaction3.h(false);
    }
}
