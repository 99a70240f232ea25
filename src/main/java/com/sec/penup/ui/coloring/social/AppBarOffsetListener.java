/*
 * Reacts to every app bar offset change on a ColoringPageSocialTabFragment. It refreshes the
 * host's list fragment, enables the coloring refresh only while the offset is 0 (the app bar fully
 * expanded), and records the latest offset in the host's appBarOffset.
 */
package com.sec.penup.ui.coloring.social;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.ui.coloring.ColoringRefreshListener;

import app.comment.list.BaseListFragment;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final ColoringPageSocialTabFragment host;

	public AppBarOffsetListener(ColoringPageSocialTabFragment coloringPageSocialTabFragment) {
		this.host = coloringPageSocialTabFragment;
	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i10) {
		BaseListFragment baseListFragment = this.host.listFragment;
		// Without a list fragment the method returns at once, so neither the refresh flag nor
		// appBarOffset changes.
		if (baseListFragment == null) {
			return;
		}
		baseListFragment.refreshData();
		ColoringRefreshListener coloringListener = this.host.coloringListener;
		if (coloringListener != null) {
			coloringListener.onRefreshEnabled(i10 == 0);
		}
		this.host.appBarOffset.set(i10);
	}
}
