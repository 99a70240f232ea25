/*
 * Serves several toolbar controls, chosen by actionId. 0 goes back. 1 builds a new T0_2 from the
 * activity and the clicked view, fills it from R.menu.menu_search and gives it a
 * SearchMenuItemListener. Any other value shows the initial fragment when a network is available.
 */
package com.sec.penup.ui.search;

import android.view.View;

import androidx.appcompat.widget.T0_2;

import app.util3.NetworkUtils;

import com.sec.penup.R;

public final class SearchToolbarClickListener implements View.OnClickListener
{
	public final int actionId;
	public final SearchActivity activity;

	public SearchToolbarClickListener(SearchActivity activity, int i)
	{
		actionId = i;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (actionId)
		{
			case 0:
				
				int defaultTab = SearchActivity.DEFAULT_TAB_POSITION;
				activity.onBackPressed();
				return;
			case 1:
				activity.getClass();
				// The new popup replaces any earlier one held in activity.searchView.
				activity.searchView = new T0_2(activity, view);
				activity.searchView.a().inflate(R.menu.menu_search, activity.searchView.b);
				T0_2 popupmenu = activity.searchView;
				popupmenu.e = new SearchMenuItemListener(activity);

				popupmenu.b();
				return;
			default:
				activity.getClass();

				// Offline, only a toast appears and the current fragment stays.
				if (!NetworkUtils.isNetworkAvailable())
				{
					NetworkUtils.showNetworkErrorToast();
					return;
				}
				activity.showInitialFragment();
                activity.binding.toolbar.findViewById(R.id.toolbar_title).performAccessibilityAction(64, null);
                activity.binding.toolbar.findViewById(R.id.toolbar_cancel).sendAccessibilityEvent(4);
				return;
		}
	}
}
