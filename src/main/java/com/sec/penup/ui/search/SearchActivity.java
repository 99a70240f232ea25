/*
 * Runs the search screen: a collapsing app bar holding a search view, with a container that swaps
 * between an initial fragment and a results fragment. Typed queries, editor actions and
 * ACTION_SEARCH intents all go through executeSearch. executeSearch checks the network, creates or
 * refreshes the results fragment, shows it, and optionally records the query in a five-entry
 * history kept as JSON in preferences. Back from the results returns to the initial fragment, and
 * returning from search settings may clear that history. Lifecycle methods pair the welnetixApi
 * interim listener, the toast and the suggestion view model's disposables, and the field text and
 * selection survive recreation.
 */
package com.sec.penup.ui.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.T0_2;
import androidx.databinding.DataBindingUtil;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.search.suggestion.SearchSuggestionViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.callback.SearchCallback;
import app.databinding.CollapsingSearchBinding;
import app.dispatch3.ActionDispatcher;
import app.lifecycle.ObserverDispatcher;
import app.listener.ItemClickDispatcher;
import app.observer.EventRouter;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;
import app.util3.SearchLengthFilter;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchCallback {
    public static final int DEFAULT_TAB_POSITION = 0;
    /**
     * onResume sets the interim state listener on this instance and onPause clears it, so it is
     * only active while the screen is in the foreground.
     */
    public final BixbyApi welnetixApi = BixbyApi.getInstance();
    public CollapsingSearchBinding binding;
    public T0_2 searchView;
    public final ActionDispatcher queryTextListener = new ActionDispatcher(this, 26);
    public final SearchWelnetixListener interimStateListener = new SearchWelnetixListener(this);
    /**
     * Read from the launching intent in onCreate, defaulting to the HOME tab's ordinal.
     */
    public int mainTabPosition;
    /**
     * Set by executeSearch: true when the search came from the editor action, false when it came
     * from an ACTION_SEARCH intent.
     */
    public boolean isFromSearchQuery;
    public SearchSuggestionViewModel suggestionViewModel;
    /**
     * Created lazily on the first real search and reused afterwards. Later searches refresh its
     * existing children instead of building a new fragment.
     */
    public SearchRootFragment searchResultFragment;
    /**
     * Mirrors the "key_show_recent_searches" setting, which defaults to true. It is read in
     * onCreate and again after returning from search settings.
     */
    public boolean showRecentSearches;
    /**
     * Cancelled in onPause so a pending message does not stay on screen after the screen leaves
     * the foreground.
     */
    public Toast toast;

    /**
     * Returns the trimmed field text. The history in executeSearch records this value rather than
     * the query argument.
     */
    public final String getSearchText() {
        return binding.searchView.a_3.getText().toString().trim();
    }

    /**
     * The return value is what onEditorAction reports. It is true only for a blank query, which
     * marks the editor action as handled. It is false after a network failure or a started search.
     */
    public final boolean executeSearch(String q, boolean fromSearchQuery, boolean showRecentSearches) {
        // With no network, only the error toast is shown. The fragment, the history and
        // isFromSearchQuery are left untouched.
        if (!NetworkUtils.isNetworkAvailable()) {

            NetworkUtils.showNetworkErrorToast();
            return false;
        }

        // A null or whitespace-only query does nothing but still returns true.
        if (q == null || q.trim().isEmpty()) {
            return true;
        }

        isFromSearchQuery = fromSearchQuery;
        if (searchResultFragment == null) {
            searchResultFragment = new SearchRootFragment();
        } else {
            // On a repeat search the existing results fragment is refreshed in place. This covers
            // spelling correction, the top section and each tab fragment that is currently added.
            // Tabs whose fragment is null or not added are skipped.
            if (searchResultFragment.topFragment != null
                    && searchResultFragment.tabsFragment != null) {
                searchResultFragment.requestSpellingCorrection();
                searchResultFragment.topFragment.refresh();
                SearchTabsFragment tabsFragment = searchResultFragment.tabsFragment;
                SearchTabsAdapter tabsAdapter = tabsFragment.tabsAdapter;
                if (tabsAdapter == null) {
                    PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                            "SearchTabsFragment is null");
                } else {
                    // With limited tabs only the artwork and tag results are refreshed
                    if (!tabsFragment.limitedTabs && tabsAdapter.artistFragment != null
                            && tabsAdapter.artistFragment.isAdded()) {
                        tabsAdapter.artistFragment.updateData();
                    }
                    if (tabsAdapter.artworkFragment != null && tabsAdapter.artworkFragment.isAdded()) {
                        tabsAdapter.artworkFragment.updateData();
                    }
                    if (tabsAdapter.tagFragment != null && tabsAdapter.tagFragment.isAdded()) {
                        tabsAdapter.tagFragment.updateData();
                    }
                    if (!tabsFragment.limitedTabs && tabsAdapter.collectionFragment != null
                            && tabsAdapter.collectionFragment.isAdded()) {
                        tabsAdapter.collectionFragment.updateData();
                    }
                    if (!tabsFragment.limitedTabs && tabsAdapter.challengeFragment != null
                            && tabsAdapter.challengeFragment.isAdded()) {
                        tabsAdapter.challengeFragment.updateData();
                    }
                    if (!tabsFragment.limitedTabs && tabsAdapter.belteVanFragment != null
                            && tabsAdapter.belteVanFragment.isAdded()) {
                        tabsAdapter.belteVanFragment.updateData();
                    }
                }
            }
        }
        // The results fragment replaces whatever is in the frame under the tag
        // "search_result_fragment". onBackPressed relies on this to recognise a results view.
        a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
        transaction.f(R.id.frame_container, searchResultFragment, "search_result_fragment");
        transaction.h(true);
        if (showRecentSearches) {
            String key = getSearchText();
            // History is a JSON list of strings under "key_search_history". If the key is missing,
            // the list starts empty.
            String serializedData = PreferenceStores.searchHistoryPrefs.getString("key_search_history", null);
            List<String> list = new ArrayList<>();
            if (serializedData != null) {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                list = new Gson().fromJson(serializedData, listType);
            }
            if (list != null) {
                // The key is moved to the front without duplicates. Example: with
                // ["a","b","c","d","e"], searching "c" gives ["c","a","b","d","e"], while
                // searching "f" gives six entries, and the one at index 5 ("e") is dropped.
                list.remove(key);
                list.add(0, key);

                if (list.size() > 5) {
                    list.remove(5);
                }
            }
            PreferenceStores.searchHistoryPrefs.putString("key_search_history", new Gson().toJson(list));
        }
        // Focus is cleared so the field stops holding input focus once the results are shown.
        binding.searchView.clearFocus();
        AnalyticsTracker.logEvent("Search", "CLICK_START_SEARCH", null);
        return false;
    }

    /**
     * Returns to the starting view. It reuses the fragment tagged "search_initial_fragment" if the
     * manager still has one, places it in the frame, and empties the search field.
     */
    public final void showInitialFragment() {
        Fragment searchFragment = fragmentManager
                .findFragmentByTag("search_initial_fragment");
        if (searchFragment == null) {
            searchFragment = new SearchContainerFragment();
        }

        a_2 transaction = new a_2(fragmentManager);
        transaction.f(R.id.frame_container, searchFragment, "search_initial_fragment");
        transaction.h(false);
        binding.searchView.a_3.setText("");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request 3003 are passed on only while the results fragment is added.
        // Otherwise they are dropped.
        if (requestCode == 3003
                && searchResultFragment != null && searchResultFragment.isAdded()) {
            searchResultFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Returning from SearchSettingsActivity
        if (requestCode == 6301) {
            // 6301 is the request code used when opening SearchSettingsActivity from the options
            // menu. The setting is re-read here because it may have changed on that screen.
            showRecentSearches = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean(
                    "key_show_recent_searches", true);
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.frame_container);
            // When recent searches are turned off, the history is cleared. If the initial
            // container is showing, its RecentSearchesFragment child does the clearing so the
            // visible list updates too. Otherwise an empty JSON list is written straight to
            // preferences.
            if (!showRecentSearches) {
                if (fragment instanceof SearchContainerFragment) {
                    RecentSearchesFragment recentSearchesFragment = (RecentSearchesFragment) fragment.getChildFragmentManager()
                            .findFragmentById(R.id.container);
                    if (recentSearchesFragment != null) {
                        recentSearchesFragment.clearSearchHistory();
                    }
                } else {
                    String key = "key_search_history";
                    PreferenceStores.searchHistoryPrefs.putString(key, new Gson().toJson(new ArrayList<String>()));
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back while results are showing goes to the initial fragment instead of leaving the
        // activity. Any other content uses the default back behaviour.
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
        if (fragment instanceof SearchRootFragment) {
            showInitialFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.collapsing_search);

        mainTabPosition = getIntent().getIntExtra("EXTRA_MAIN_TAB_POSITION",
                Enums.MainTabItems.HOME.ordinal());
        binding.expandableAppBar.updateHeightAndCollapse(isInMultiWindowMode());

        showRecentSearches = ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("key_show_recent_searches", true);
        Fragment fragment = fragmentManager
                .findFragmentById(R.id.frame_container);
        // The initial fragment is added only when the frame is empty. After recreation the
        // fragment manager has already restored the previous content, which is kept.
        if (fragment == null) {
            a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
            transaction.f(R.id.frame_container, new SearchContainerFragment(),
                    "search_initial_fragment");
            transaction.h(false);
        }
        // The search view is expanded, then focus is cleared. Focus is requested again only on a
        // fresh start, so a recreated screen does not take focus.
        binding.searchView.setIconified(false);
        binding.searchView.clearFocus();

        if (savedInstanceState == null) {
            binding.searchView.requestFocus();
        }
        DisplayUtils.applyHorizontalInset(this, binding.frameContainer);
        DisplayUtils.applyHorizontalInset(this, binding.searchView);

        // Searchable configuration is attached only when the SearchManager service is available.
        SearchManager mgr = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        if (mgr != null) {
            binding.searchView.setSearchableInfo(mgr.getSearchableInfo(this.getComponentName()));
        }

        if (binding.searchView.k != null) {
            binding.searchView.k.setVisibility(View.VISIBLE);
        }

        SearchToolbarClickListener closeButtonListener = new SearchToolbarClickListener(this, 0);
        if (binding.searchView.k != null) {
            binding.searchView.k.setOnClickListener(closeButtonListener);
        }

        if (binding.searchView.j != null) {
            binding.searchView.j.setVisibility(View.VISIBLE);
        }

        SearchToolbarClickListener voiceButtonListener = new SearchToolbarClickListener(this, 1);
        if (binding.searchView.j != null) {
            binding.searchView.j.setOnClickListener(voiceButtonListener);
        }

        binding.searchView.setOnQueryTextListener(queryTextListener);

        View divider = binding.searchView.findViewById(R.id.search_divider);
        divider.setOnClickListener(new SearchToolbarClickListener(SearchActivity.this, 2));

        SearchView.SearchAutoComplete searchAutoComplete = binding.searchView.a_3;
        // The maximum length comes from resources. SearchLengthFilter enforces it on the field and
        // is given a SearchMenuItemListener.
        int maxLength = getResources().getInteger(R.integer.search_max_text_length);
        SearchMenuItemListener menuItemListener = new SearchMenuItemListener(this);
        searchAutoComplete.setFilters(new InputFilter[]{new SearchLengthFilter(searchAutoComplete, maxLength, menuItemListener)});

        binding.searchView.a_3.setOnItemClickListener(new ItemClickDispatcher(this, 2));
        binding.searchView.a_3.setOnEditorActionListener(this);
        binding.searchView.a_3.setDropDownBackgroundResource(R.drawable.search_suggestion_background);
        binding.searchView.a_3.setDropDownVerticalOffset(getResources()
                .getDimensionPixelOffset(R.dimen.search_suggestion_vertical_offset));
        // A threshold of 1 lets the suggestion drop-down appear after the first typed character.
        binding.searchView.a_3.setThreshold(1);

        super.setupToolbar();
        binding.collapsingToolbar.setTitle(getString(R.string.search));

        // The view model is created only when suggestions are enabled. Otherwise
        // suggestionViewModel stays null, which is why onDestroy checks it.
        if (!appState.isSuggestionDisabled()) {
            suggestionViewModel = (SearchSuggestionViewModel) new EventRouter(this)
                    .getViewModel(SearchSuggestionViewModel.class);
            suggestionViewModel.suggestionLiveData.d(this, new ObserverDispatcher(this, 1));
        }

        DisplayUtils.setupInsetsListener(getWindow(), binding.expandableAppBar.getRootView());

        // Text and selection are restored last, after the filter and listeners are installed, so
        // the restored text passes through the length filter. The keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            binding.searchView.a_3
                    .setText(savedInstanceState.getString("search_text"));
            int startPosition = savedInstanceState.getInt("selection_start");
            int endPosition = savedInstanceState.getInt("selection_end");
            binding.searchView.a_3.setSelection(startPosition, endPosition);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PLog.LogCategory category = PLog.LogCategory.COMMON;
        PLogger.logDebug("com.sec.penup.ui.search.SearchActivity", category, "onDestroy");
        androidx.databinding.g_2.f = 0;
        PLogger.logDebug("androidx.databinding.g", category,
                "clearRequestCount(), mRequestCount = " + androidx.databinding.g_2.f);
        // Disposing the view model's disposables ends any work it still holds once the activity is
        // destroyed.
        if (suggestionViewModel != null) {
            suggestionViewModel.disposables.dispose();
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search, Done and Next actions, or any Enter key event, start a search with the editor
        // text and fromSearchQuery set to true. All other actions return false and are left to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null
                && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
            return executeSearch(v.getText().toString(), true, showRecentSearches);
        }
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_SEARCH intents are handled. The query is shown in the field with the cursor
        // at its end, then searched with fromSearchQuery false.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            SearchView view = binding.searchView;
            SearchView.SearchAutoComplete autoComplete = view.a_3;
            autoComplete.setText(query);
            if (query != null) {
                autoComplete.setSelection(autoComplete.length());
                view.J0 = query;
            }
            executeSearch(query, false, showRecentSearches);
            // The "query" extra is removed once it has been used, so it is not read from this
            // intent again.
            intent.removeExtra("query");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens search settings for a result under code 6301, handled in
        // onActivityResult. Other items fall through to the base class.
        switch (item.getItemId()) {
            case R.id.penup_settings:
                startActivityForResultOrOffline(new Intent(SearchActivity.this,
                                SearchSettingsActivity.class),
                        6301, false);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A partly landed Welnetix state is reported as failed when the screen leaves the foreground.
        if (welnetixApi.isPartiallyLanded()) {
            PLogger.logDebug("com.sec.penup.ui.search.SearchActivity", PLog.LogCategory.COMMON, "isPartiallyLanded : Rule is canceled");
            welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
        // Clearing runs on every pause, matching the set call in onResume.
        welnetixApi.clearInterimStateListener();

        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public final void onResume() {
        PLogger.logDebug("com.sec.penup.ui.search.SearchActivity", PLog.LogCategory.COMMON, String.format("onResume() - %s", binding.searchView.a_3.getText()));
        super.onResume();

        // The listener is re-installed on each resume because onPause clears it.
        welnetixApi.setInterimStateListener(interimStateListener);
        AnalyticsTracker.logScreen(this, getClass().getName().trim());
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw text is saved untrimmed, together with the selection, so onCreate can restore
        // exactly what was typed.
        outState.putString("search_text", binding.searchView.a_3.getText().toString());
        outState.putInt("selection_start", binding.searchView.a_3.getSelectionStart());
        outState.putInt("selection_end", binding.searchView.a_3.getSelectionEnd());
    }

    @Override
    public final void handleConfigurationChange(Configuration previousConfig,
                                             Configuration newConfig) {
        super.handleConfigurationChange(previousConfig, newConfig);

        binding.expandableAppBar.updateHeightMaybeCollapse(isInMultiWindowMode());
        DisplayUtils.applyHorizontalInset(this, binding.frameContainer);
        DisplayUtils.applyHorizontalInset(this, binding.searchView);
    }
}
