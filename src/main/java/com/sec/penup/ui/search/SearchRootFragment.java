/*
 * Hosts the search screen: a top fragment, a tabs fragment and an empty-state text. It also asks
 * the server for a spelling correction of the current search text. The request is wrapped with a
 * background scheduler and the Android main-thread scheduler. Its success goes to the
 * SearchViewModel, whose live data this fragment observes. The subscription is kept in the view
 * model's disposables, which onDestroy clears. The selected tab and the selected page's sub tab
 * are saved with state and passed to a new SearchTabsFragment when the view is re-created.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultHandler;
import com.sec.penup.ui.post.OnClickDispatcher;

import api.ApiClient;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import reactive.Scheduler;
import reactive.Single;
import reactiveandroid.AndroidSchedulers;
import reactiveandroid.MainThreadScheduler;
import reactiveschedulers.Schedulers;
import searchtop.SearchTopFragment;
import searchtop.SearchTopObserver;
import app.observer.EventRouter;

public class SearchRootFragment extends Fragment {
    public String lastQuery;
    public TextView emptyView;
    public SearchTabsFragment tabsFragment;
    public SearchTopFragment topFragment;
    public SearchViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131624330, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Clearing here ends a spelling request that is still pending when the fragment is
        // destroyed, and leaves the retained view model able to take new requests.
        this.viewModel.disposables.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved when the tabs fragment was never created, and onViewCreated then reads
        // 0 for both keys.
        if (this.tabsFragment != null) {
            bundle.putInt("key_tab_layout_position", this.tabsFragment.binding.tabs.getTabLayout().getSelectedTabPosition());
            SearchTabsFragment searchTabsFragment = this.tabsFragment;
            int selectedTabPosition = searchTabsFragment.binding.tabs.getTabLayout().getSelectedTabPosition();
            int subTabPosition = 0;
            // The size check keeps the index inside the child fragment list; when the selected
            // position is past the end, or the fragment there is not a SearchBaseFragment, sub tab
            // 0 is saved.
            if (searchTabsFragment.getChildFragmentManager().c.f().size() > selectedTabPosition) {
                Fragment selectedFragment = (Fragment) searchTabsFragment.getChildFragmentManager().c.f().get(selectedTabPosition);
                if (selectedFragment instanceof SearchBaseFragment) {
                    subTabPosition = ((SearchBaseFragment) selectedFragment).currentTab;
                }
            }
            bundle.putInt("key_sub_tab_position", subTabPosition);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.emptyView = (TextView) view.findViewById(R.id.empty_search);
        this.emptyView.setOnClickListener(new OnClickDispatcher(this, 3));
        this.viewModel = (SearchViewModel) new EventRouter(this).getViewModel(SearchViewModel.class);
        // The observer is tied to the view lifecycle owner, not to the fragment itself.
        this.viewModel.liveData.d(getViewLifecycleOwner(), new SearchTopObserver(this, 2));
        // A correction is requested each time the view is created.
        requestSpellingCorrection();
        this.topFragment = new SearchTopFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        a_2 topTransaction = c0_2.f(childFragmentManager, childFragmentManager);
        topTransaction.f(R.id.top_view, this.topFragment, null);
        topTransaction.h(false);
        // With saved state, the tabs fragment starts on the saved tab and sub tab; otherwise it
        // uses its defaults.
        if (bundle != null) {
            this.tabsFragment = new SearchTabsFragment(bundle.getInt("key_tab_layout_position"), bundle.getInt("key_sub_tab_position"));
        } else {
            this.tabsFragment = new SearchTabsFragment();
        }
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        a_2 tabsTransaction = c0_2.f(childFragmentManager2, childFragmentManager2);
        tabsTransaction.f(R.id.fragment_container, this.tabsFragment, null);
        tabsTransaction.h(false);
    }

    public final void requestSpellingCorrection() {
        // Without an activity no request is sent, but the empty text is still hidden below.
        if (getActivity() != null) {
            SearchViewModel searchViewModel = this.viewModel;
            String searchText = ((SearchActivity) getActivity()).getSearchText();
            // Ask the server for a spelling suggestion for the current search text
            Single<SearchSpellingCorrectionResponse> request = ApiClient.getInstance(PenUpApp.instance.getApplicationContext()).getSearchApi().requestSpellingCorrection(searchText);
            // The request is wrapped twice, first with this scheduler and then with the Android
            // main-thread scheduler.
            Scheduler scheduler = Schedulers.b;
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            io.reactivex.internal.operators.single.b_2 scheduledRequest = new io.reactivex.internal.operators.single.b_2(request, scheduler, 1);
            MainThreadScheduler mainScheduler = AndroidSchedulers.a();
            Single observedRequest = new io.reactivex.internal.operators.single.b_2(scheduledRequest, mainScheduler, 0);
            CallbackDispatcher onSuccess = new CallbackDispatcher(searchViewModel, 18);
            BrushResultHandler onError = new BrushResultHandler(9);
            // Success goes to the view model's dispatcher; errors go to a BrushResultHandler.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            observedRequest.a(observer);
            // Adding the observer to the view model's disposables lets onDestroy end it.
            searchViewModel.disposables.b(observer);
        }
        TextView textView = this.emptyView;
        // The check covers calls made before onViewCreated has assigned the text view.
        if (textView != null) {
            textView.setVisibility(8);
        }
    }
}
