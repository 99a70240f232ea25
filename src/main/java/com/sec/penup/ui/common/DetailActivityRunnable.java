/*
 * Runs one of two follow-ups on a BaseDetailActivity, picked by the action code. Code 0 passes the
 * favorite menu item's action view to a helper and stops quietly if the item or its view is
 * missing. Any other code unlocks input again.
 */
package com.sec.penup.ui.common;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class DetailActivityRunnable implements Runnable {
	public final int action;
	@NonNull
	public final BaseDetailActivity activity;

	public DetailActivityRunnable(@NonNull BaseDetailActivity baseDetailActivity, int i10) {
		this.action = i10;
		this.activity = baseDetailActivity;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				MenuItem menuItem = activity.favoriteMenuItem;
				if (menuItem != null) {
					View actionView = menuItem.getActionView();
					if (actionView != null) {
						com.google.android.material.color.a_2.n(actionView);
						break;
					} else {
						return;
					}
				} else {
					return;
				}
			default:
				// Unlocking clears isInputLocked, re-enables the favorite menu and lets the
				// ViewPager2 take swipes again; without a pager, only the first two happen.
				BaseDetailActivity baseDetailActivity = activity;
				baseDetailActivity.isInputLocked.set(false);
				baseDetailActivity.setFavoriteMenuEnabled(true);
				ViewPager2 viewPager2 = baseDetailActivity.viewPager;
				if (viewPager2 != null) {
					viewPager2.setUserInputEnabled(true);
					break;
				} else {
					return;
				}
		}
	}
}
