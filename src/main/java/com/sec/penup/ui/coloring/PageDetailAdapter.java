/*
 * Feeds a ViewPager of detail pages, either coloring pages (pageType 0) or live drawing pages
 * (pageType 1), depending on which constructor ran. The page count is copied from the owning
 * activity's mAdapter at construction and in notifyDataSetChanged, so mAdapter must be updated
 * before that call. getItem creates page fragments lazily and stores them in the activity's
 * itemCache by position, and destroyItem evicts them. onPageSelected uses the cache to flag the
 * page being left and the new page, pause or resume live drawing playback, and request a click
 * count. Near the end of the loaded list, getItem asks the activity's list controller for more.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.ArtworkPagerAdapter;
import com.sec.penup.ui.common.BaseDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment;
import com.sec.penup.ui.beltevan.BelteVanPlaybackHelper;

import app.util3.NetworkUtils;
import app.util3.PLogger;

public final class PageDetailAdapter
        extends ArtworkPagerAdapter {

	// 0 = coloring pages, 1 = live drawing pages
	public final int pageType;
	/**
	 * Methods cast this to the activity class matching pageType, so the constructor used fixes
	 * both.
	 */
	public final BaseDetailActivity activity;
	/**
	 * Position last passed to onPageSelected, starting at 0. It is read before being overwritten
	 * to find the page being left.
	 */
	public int currentPosition;
	/**
	 * Snapshot of mAdapter.getCount(), or 0 when mAdapter is null. getCount returns this value
	 * rather than querying mAdapter live.
	 */
	public int pageCount;

	/**
	 * Registers itself as the pager's page change listener, posts a runnable to the pager, and
	 * takes the initial count snapshot.
	 */
	public PageDetailAdapter(ColoringPageDetailActivity coloringPageDetailActivity, a0_2 manager) {
		super(manager, 1);
		this.pageType = 0;
		this.activity = coloringPageDetailActivity;
		coloringPageDetailActivity.binding.viewPager.addOnPageChangeListener(this);
		coloringPageDetailActivity.binding.viewPager.post(new com.samsung.android.sdk.pen.setting.colorpalette.a_2(this, 18));
		ArrayAdapter adapter = coloringPageDetailActivity.mAdapter;
		this.pageCount = (adapter == null ? 0 : adapter.getCount());
	}

	public PageDetailAdapter(BelteVanPageDetailActivity belteVanPageDetailActivity, a0_2 manager) {
		super(manager, 1);
		this.pageType = 1;
		this.activity = belteVanPageDetailActivity;
		belteVanPageDetailActivity.binding.viewPager.addOnPageChangeListener(this);
		belteVanPageDetailActivity.binding.viewPager.post(new com.samsung.android.sdk.pen.setting.colorpalette.a_2(this, 27));
		ArrayAdapter adapter = belteVanPageDetailActivity.mAdapter;
		this.pageCount = (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Fragment fragment) {
		switch (this.pageType) {
		case 0:
			super.destroyItem(container, position, fragment);
			((ColoringPageDetailActivity) this.activity).itemCache.remove(Integer.valueOf(position));
			break;
		default:
			super.destroyItem(container, position, fragment);
			((BelteVanPageDetailActivity) this.activity).itemCache.remove(Integer.valueOf(position));
			break;
		}
	}

	@Override
	public final void finishUpdate(ViewGroup container) {
		switch (this.pageType) {
		case 0:
			try {
				super.finishUpdate(container);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		default:
			try {
				super.finishUpdate(container);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public final int getCount() {
		switch (this.pageType) {
		case 0:
			return this.pageCount;
		default:
			return this.pageCount;
		}
	}

	@Override
	public final void notifyDataSetChanged() {
		switch (this.pageType) {
		case 0: {
			ColoringPageDetailActivity coloringPageDetailActivity = (ColoringPageDetailActivity) this.activity;
			ArrayAdapter adapter = coloringPageDetailActivity.mAdapter;
			this.pageCount = (adapter == null ? 0 : adapter.getCount());
			super.notifyDataSetChanged();
			break;
		}
		default: {
			BelteVanPageDetailActivity belteVanPageDetailActivity = (BelteVanPageDetailActivity) this.activity;
			ArrayAdapter adapter = belteVanPageDetailActivity.mAdapter;
			this.pageCount = (adapter == null ? 0 : adapter.getCount());
			super.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	public final Fragment getItem(int position) {
		switch (this.pageType) {
		case 0: {
			ColoringPageDetailActivity coloringPageDetailActivity = (ColoringPageDetailActivity) this.activity;
			Fragment fragment;
			// In coloring mode only a cached ColoringPageDetailPagerFragment is reused; a missing
			// entry or an entry of another type is replaced.
			if (coloringPageDetailActivity.itemCache.get(position) instanceof ColoringPageDetailPagerFragment) {
				fragment = (ColoringPageDetailPagerFragment) coloringPageDetailActivity.itemCache.get(position);
				if (fragment != null) {
					return fragment;
				}
			}
			// Request the next page when the user gets close to the end of the loaded list
			if (coloringPageDetailActivity.listController != null &&
					!coloringPageDetailActivity.isItemFromServer &&
					position == coloringPageDetailActivity.mAdapter.getCount() - 3 &&
					coloringPageDetailActivity.listController.hasNext()) {
				// The trigger is an exact match. With 20 items loaded, only position 17 fires
				// next(), and only when the list did not come from the server as a single item and
				// the controller reports more pages.
				coloringPageDetailActivity.listController.setToken(6);
				coloringPageDetailActivity.listController.next();
			}
			ColoringPageItem coloringPageItem = (ColoringPageItem) coloringPageDetailActivity.mAdapter.getItem(position);
			int tabPosition;
			// Only the page the activity opened on gets the stored tab position; every other page
			// starts on tab 0.
			if (coloringPageDetailActivity.pagePosition == position) {
				tabPosition = coloringPageDetailActivity.tabPosition;
			} else {
				tabPosition = 0;
			}
			fragment = new ColoringPageDetailPagerFragment();
			Bundle args = new Bundle(1);
			args.putParcelable("coloringPage", coloringPageItem);
			args.putInt("extra_tab_layout_position", tabPosition);
			fragment.setArguments(args);
			// Cached so later getItem and onPageSelected calls find this same fragment.
			coloringPageDetailActivity.itemCache.put(position, fragment);
			return fragment;
		}
		default: {
			BelteVanPageDetailActivity belteVanPageDetailActivity = (BelteVanPageDetailActivity) this.activity;
			Fragment fragment;
			// In live drawing mode any non-null cache entry is reused, whatever its type.
			if (belteVanPageDetailActivity.itemCache.get(position) != null) {
				fragment = (Fragment) belteVanPageDetailActivity.itemCache.get(position);
			} else {
				// Request the next page when the user gets close to the end of the loaded list
				if (belteVanPageDetailActivity.listController != null &&
						!belteVanPageDetailActivity.isItemFromServer &&
						position == belteVanPageDetailActivity.mAdapter.getCount() - 3 &&
						belteVanPageDetailActivity.listController.hasNext()) {
					belteVanPageDetailActivity.listController.setToken(6);
					belteVanPageDetailActivity.listController.next();
				}
				BelteVanPageItem belteVanPageItem = (BelteVanPageItem) belteVanPageDetailActivity.mAdapter.getItem(position);
				int tabPosition;
				if (belteVanPageDetailActivity.pagePosition == position) {
					tabPosition = belteVanPageDetailActivity.tabLayoutPosition;
				} else {
					tabPosition = 0;
				}
				fragment = new BelteVanPageDetailFragment();
				Bundle args = new Bundle(1);
				args.putParcelable("belteVanPage", belteVanPageItem);
				args.putInt("extra_tab_layout_position", tabPosition);
				fragment.setArguments(args);
				belteVanPageDetailActivity.itemCache.put(position, fragment);
			}
			return fragment;
		}
		}
	}

	@Override
	public void transformPage(View view, float pos) {
		switch (this.pageType) {
		case 0:
			float offset = ((ColoringPageDetailActivity) this.activity).getApplicationContext()
					.getResources()
					.getDimension(R.dimen.coloring_page_detail_view_pager_padding);
			view.setTranslationX((int) offset * pos);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPageSelected(int position) {
		BaseDetailActivity baseDetailActivity = this.activity;
		switch (this.pageType) {
		case 0: {
			if (!NetworkUtils.isNetworkAvailable()) {
				NetworkUtils.showNetworkErrorToast();
			}
			int previousPosition = this.currentPosition;
			int initialPosition = ColoringPageDetailActivity.INITIAL_POSITION;
			ColoringPageDetailActivity coloringPageDetailActivity = (ColoringPageDetailActivity) baseDetailActivity;
			// The previous page may already be destroyed. A missing cache entry fails the
			// instanceof check and is skipped.
			Object tmp = coloringPageDetailActivity.itemCache.get(previousPosition);
			if (tmp instanceof ColoringPageDetailPagerFragment) {
				((ColoringPageDetailPagerFragment) tmp).isCurrentOnMainViewpager = false;
			}
			coloringPageDetailActivity.selectItem(position);
			coloringPageDetailActivity.dataManager.refresh();
			this.currentPosition = position;
			tmp = coloringPageDetailActivity.itemCache.get(position);
			if (tmp instanceof ColoringPageDetailPagerFragment) {
				ColoringPageDetailPagerFragment coloringPageDetailPagerFragment = (ColoringPageDetailPagerFragment) tmp;
				String str = coloringPageDetailActivity.referrer;
				String referrer = str != null ? str : null;
				String str2 = coloringPageDetailActivity.searchKeyword;
				coloringPageDetailPagerFragment.isCurrentOnMainViewpager = true;
				// Sends a click count for the coloring page id, together with the activity's
				// referrer and search keyword.
				new ClickCountController(coloringPageDetailPagerFragment.getActivity(),
						ClickCountController.ClickItemType.COLORING.toString(),
						coloringPageDetailPagerFragment.coloringPage.getId(),
						referrer, str2).request();
			}
			break;
		}
		default: {
			if (!NetworkUtils.isNetworkAvailable()) {
				NetworkUtils.showNetworkErrorToast();
			}
			int previousPosition = this.currentPosition;
			int noPosition = BelteVanPageDetailActivity.NO_POSITION;
			BelteVanPageDetailActivity belteVanPageDetailActivity = (BelteVanPageDetailActivity) baseDetailActivity;
			Object tmp = belteVanPageDetailActivity.itemCache.get(previousPosition);
			if (tmp instanceof BelteVanPageDetailFragment) {
				BelteVanPageDetailFragment fragment = (BelteVanPageDetailFragment) tmp;
				fragment.isCurrentOnMainViewpager = false;
				// Playback of the page being left is paused; if that page has no playback helper,
				// an error is logged instead.
				BelteVanPlaybackHelper playerHelper = fragment.playerHelper;
				if (playerHelper == null) {
					PLogger.logError("com.sec.penup.ui.beltevan.d", PLog.LogCategory.UI, "PenupExoPlayer is null...");
				} else {
					playerHelper.pausePlayback();
				}
			}
			belteVanPageDetailActivity.selectItem(position);
			belteVanPageDetailActivity.dataManager.refresh();
			this.currentPosition = position;
			tmp = belteVanPageDetailActivity.itemCache.get(position);
			if (tmp instanceof BelteVanPageDetailFragment) {
				BelteVanPageDetailFragment fragment = (BelteVanPageDetailFragment) tmp;
				String str = belteVanPageDetailActivity.referrer;
				String referrer = str != null ? str : null;
				String str2 = belteVanPageDetailActivity.searchKeyword;
				fragment.isCurrentOnMainViewpager = true;
				BelteVanPlaybackHelper playerHelper = fragment.playerHelper;
				// Playback resumes and the click count is sent only when the new page has a
				// playback helper. Without one, only an error is logged.
				if (playerHelper == null) {
					PLogger.logError("com.sec.penup.ui.beltevan.d", PLog.LogCategory.UI, "PenupExoPlayer is null...");
				} else {
					playerHelper.resumePlayback();
					new ClickCountController(fragment.getActivity(), ClickCountController.ClickItemType.BELTEVAN.toString(),
							fragment.pageItem.getPageId(), referrer, str2).request();
				}
			}
			break;
		}
		}
	}
}
