/*
 * Handles a tap on one entry of the recent-searches list and picks one of two actions from the
 * mode given at construction. Mode 0 deletes the tapped query. It removes the query from the JSON
 * history in preferences, writes the list back, and gives the new list to the fragment's adapter,
 * hiding the history area once the list is empty. Any other mode runs the tapped query again in
 * the search activity, after a network check. Both actions reach RecentSearchesFragment through
 * the target of the adapter's click dispatcher.
 */
package com.sec.penup.ui.search;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.ui.home.HomeCardAdapter;

import listener.CallbackDispatcher;
import app.util3.NetworkUtils;
import app.util3.PreferenceStores;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The adapter and position identify the tapped query, which is read from the adapter's items at
 * click time, so the position must still be valid when the click arrives.
 */
public final class RecentSearchClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeCardAdapter adapter;
    public final int position;

    public RecentSearchClickListener(HomeCardAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 deletes the entry; every other mode value runs a search.
        switch (this.mode) {
            case 0:
                HomeCardAdapter adapter = this.adapter;
                int position = this.position;
                String query = (String) ((ArrayList) adapter.items).get(position);
                CallbackDispatcher dispatcher = (CallbackDispatcher) adapter.clickListener;
                RecentSearchesFragment searchHistoryFragment = (RecentSearchesFragment) dispatcher.target;
                String storedHistory = PreferenceStores.searchHistoryPrefs.getString("key_search_history", null);
                ArrayList arrayList = new ArrayList();
                if (storedHistory != null) {
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    arrayList = (ArrayList) new Gson().fromJson(storedHistory, type);
                }
                // The null check covers a null result from Gson as well as a missing stored value.
                if (arrayList != null) {
                    // remove(Object) drops only the first equal entry, so a duplicated query keeps
                    // its other copies; for example, tapping "cat" in ["cat","dog"] stores
                    // ["dog"].
                    arrayList.remove(query);
                    PreferenceStores.searchHistoryPrefs.putString("key_search_history", new Gson().toJson(arrayList));
                    if (arrayList.isEmpty()) {
                        searchHistoryFragment.setHistoryVisible(false);
                    }
                    // The stored list replaces the fragment adapter's items, so the shown rows
                    // match what was just saved.
                    HomeCardAdapter adapter2 = searchHistoryFragment.adapter;
                    adapter2.items = arrayList;
                    adapter2.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                HomeCardAdapter adapter3 = this.adapter;
                int clickedPosition = this.position;
                String clickedQuery = (String) ((ArrayList) adapter3.items).get(clickedPosition);
                RecentSearchesFragment recentSearchesFragment = (RecentSearchesFragment) ((CallbackDispatcher) adapter3.clickListener).target;
                if (recentSearchesFragment.getActivity() != null) {
                    SearchActivity searchActivity = (SearchActivity) recentSearchesFragment.getActivity();
                    boolean showRecent = searchActivity.showRecentSearches;
                    // Without a network the input field is left as it was and no search starts.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast();
                        return;
                    }
                    // The input field is filled before the search runs, so it shows the query
                    // being searched.
                    searchActivity.binding.searchView.searchInput.setText(clickedQuery);
                    searchActivity.executeSearch(clickedQuery, false, showRecent);
                    return;
                }
                return;
        }
    }
}
