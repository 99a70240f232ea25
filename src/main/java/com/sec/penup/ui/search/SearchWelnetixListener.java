/*
 * Turns incoming Welnetix states into actions on SearchActivity. A CategoryDetail state becomes a
 * FeedPendingState on the content fragment of the initial container. A SearchResult state with a
 * keyword fills the search field, hands the state to the result fragment and runs the search.
 * Without a keyword it calls requestNlg and sends STATE_SUCCESS instead. Parameter filling is only
 * logged and answered with false, and rule cancellation does nothing.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.welnetix.WelnetixNlgHelper;
import app.util3.PLogger;
import feed.FeedPendingState;
import feed.FeedStateCallback;
import feed.FeedStateManager;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.util.List;

/**
 * Welnetix listener for the search screen, which it reports as "Search". Only the "CategoryDetail"
 * and "SearchResult" states are acted on. Other states are logged and ignored.
 */
public final class SearchWelnetixListener implements BixbyApi.InterimStateListener
{
	public final SearchActivity activity;

	public SearchWelnetixListener(SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final boolean onParamFillingReceived(ParamFilling paramfilling)
	{
		int defaultTab = SearchActivity.DEFAULT_TAB_POSITION;
		PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onParamFillingReceived");
		return false;
	}

	@Override
	public final void onRuleCanceled(String s)
	{
	}

	@Override
	public final ScreenStateInfo onScreenStatesRequested()
	{
		int defaultTab = SearchActivity.DEFAULT_TAB_POSITION;
		PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onScreenStatesRequested");
		return new ScreenStateInfo("Search");
	}

	@Override
	public final void onStateReceived(@NonNull State state)
	{
		String stateName = state.getStateId();
		int defaultTab = SearchActivity.DEFAULT_TAB_POSITION;
		PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onStateReceived : " + stateName);
		if (stateName.equals("CategoryDetail"))
		{
			// The container is found by the tag search_initial_fragment; without it, the state is
			// dropped and no response is sent.
			SearchContainerFragment containerFragment = (SearchContainerFragment) activity.fragmentManager.findFragmentByTag("search_initial_fragment");
			if (containerFragment != null)
			{
				FeedStateManager stateManager = containerFragment.contentFragment;
				PLogger.logDebug("b2.e", PLog.LogCategory.COMMON, "setPendingStateHandler");
				// The callback and the pending state are both built around the same
				// FeedStateManager, which holds the pending state in its field before g() is
				// called.
				FeedStateCallback callback = new FeedStateCallback(stateManager);
				stateManager.pendingState = new FeedPendingState(stateManager, state, callback);
				stateManager.pendingState.g();
			}
		} else if (stateName.equals("SearchResult"))
		{
			// Only a first parameter named KeywordSearch with a non-null slot value counts. A
			// keyword at a later index or under another name leaves slotValue empty.
			String slotValue = "";
			List<Parameter> parameters = state.getParameters();
			if (parameters != null && !parameters.isEmpty())
			{
				Parameter parameter = parameters.get(0);
				if (parameter != null)
				{
					String parameterName = parameter.getParameterName();
					String value = parameter.getSlotValue();
					if ("KeywordSearch".equals(parameterName) && value != null)
					{
						slotValue = value;
					}
				}
			}
			// An empty keyword, whether missing or sent as an empty string, takes the else branch.
			if (!"".equals(slotValue))
			{
				PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onStateReceived - Search Text : " + slotValue);
				activity.binding.toolbar.searchEditText.setText(slotValue);
				// With no result fragment yet, the state travels in its arguments under
				// SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE. An existing fragment receives it through
				// its tabs fragment, and that step is skipped if the tabs fragment is null.
				if (activity.searchResultFragment == null)
				{
					PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onStateReceived - Create SearchTabsFragment and set arguments");
					activity.searchResultFragment = new SearchRootFragment();
					Bundle bundle = new Bundle();
					bundle.putParcelable("SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE", state);
					activity.searchResultFragment.setArguments(bundle);
					FragmentManager fragmentManager = activity.fragmentManager;
					a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
					transaction.f(R.id.search_result_root, activity.searchResultFragment, "search_result_fragment");
					transaction.h(false);
				} else
				{
					PLogger.logDebug(SearchActivity.class.getName(), PLog.LogCategory.COMMON, "onStateReceived - Set arguments");
					SearchTabsFragment tabsFragment = activity.searchResultFragment.tabsFragment;
					if (tabsFragment != null)
					{
						tabsFragment.setPendingState(state);
					}
				}
				// Runs after either branch, so the search executes even when a null tabs fragment
				// meant the state was not delivered.
				activity.executeSearch(slotValue, false, activity.showRecentSearches);
			} else
			{
				// No search runs here; a response is requested and success is still reported.
				WelnetixNlgHelper.getInstance().requestNlg(2132017165, new Object[0]);
				activity.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
			}
		}
	}
}
