/*
 * Reacts to a ViewPager2 page change on the detail screen by handing playback and toolbar state
 * from the old page to the new one. The adapter's pageIndex is the shared state: it is read as the
 * previous page before any work and written as the new page only after the toolbar is rebound. If
 * the new page's fragment exists, it gets a removal task and a click request; otherwise a
 * lifecycle-scoped coroutine handles that page.
 */
package com.sec.penup.ui.beltevan;

import androidx.compose.foundation.gestures.IndexedRoleHolder;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artist.generated.ClickDispatchListener;
import com.sec.penup.ui.coloring.ColoringPageAdapter;
import com.sec.penup.ui.common.DetailActivityBarManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BelteVanPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ColoringPageAdapter adapter;

    public BelteVanPageChangeListener(ColoringPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        ColoringPageAdapter coloringPageAdapter = this.adapter;
        // The cast assumes the adapter belongs to the detail activity; any other activity throws
        // ClassCastException.
        BelteVanPageDetailActivity belteVanPageDetailActivity = (BelteVanPageDetailActivity) coloringPageAdapter.activity;
        // Being offline only shows a toast; the page switch still continues.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
        }
        // Read before pageIndex is overwritten below, so this is still the page being left; for
        // example, swiping from page 2 to page 3 pauses page 2's player.
        int previousIndex = coloringPageAdapter.pageIndex;
        BelteVanPageDetailFragment detailFragment = belteVanPageDetailActivity.getDetailFragment(previousIndex);
        if (detailFragment != null) {
            detailFragment.setCurrentFragmentOnMainViewpager(false);
            BelteVanPlaybackHelper videoPlayer = detailFragment.playerHelper;
            // A missing player is logged instead of thrown, and the switch goes on.
            if (videoPlayer == null) {
                PLog.logError("com.sec.penup.ui.beltevan.k", PLog.LogCategory.UI, "PenupExoPlayer is null...");
            } else {
                videoPlayer.pause();
            }
        }
        belteVanPageDetailActivity.selectItem(pageIndex);
        DetailActivityBarManager detailActivityBarManager = belteVanPageDetailActivity.getDetailBinding();
        if (detailActivityBarManager != null) {
            detailActivityBarManager.resetBar();
        }
        // Click listeners are rebound only when a current item exists, so they always act on that
        // item.
        BelteVanPageItem belteVanPageItem = belteVanPageDetailActivity.getCurrentItem();
        if (belteVanPageItem != null) {
            DetailActivityBarManager detailActivityBarManager2 = belteVanPageDetailActivity.getDetailBinding();
            if (detailActivityBarManager2 != null) {
                detailActivityBarManager2.setClickListeners(new ClickDispatchListener(detailActivityBarManager2, 8, belteVanPageDetailActivity, belteVanPageItem));
            }
        }
        coloringPageAdapter.pageIndex = pageIndex;
        BelteVanPageDetailFragment detailFragment2 = belteVanPageDetailActivity.getDetailFragment(pageIndex);
        if (detailFragment2 != null) {
            detailFragment2.removalTask = new IndexedRoleHolder(belteVanPageDetailActivity, pageIndex, 9);
            detailFragment2.requestBelteVanClick(belteVanPageDetailActivity.getExtraReferrer(), belteVanPageDetailActivity.searchKeyword);
            return;
        }
        // There is no fragment yet for this index, so a coroutine in the activity's lifecycle
        // scope handles the selection and is cancelled along with that lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(belteVanPageDetailActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> BelteVanPageSelectedKt.doOnPageSelectedCoroutine(belteVanPageDetailActivity, pageIndex, continuation));
    }
}
