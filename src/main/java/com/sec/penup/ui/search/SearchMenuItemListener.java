/*
 * Passes each clicked menu item to the activity's onOptionsItemSelected and returns that result,
 * so these items share the activity's options handling.
 */
package com.sec.penup.ui.search;

import android.view.MenuItem;

import androidx.appcompat.widget.S0_2;

public final class SearchMenuItemListener implements S0_2
{
	public final SearchActivity activity;

	public SearchMenuItemListener(SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuitem)
	{
		int defaultTab = SearchActivity.DEFAULT_TAB_POSITION;
		return activity.onOptionsItemSelected(menuitem);
	}
}
