/*
 * Reacts to ViewPager2 page changes on the coloring detail screen. Offline, it shows the error
 * toast but still carries on. It clears the current-page flag on the previous page fragment,
 * selects the new page, resets the bar and rebinds the bar's click listener to the new item. Then
 * it stores the new index. If a fragment exists for the new position, it gets a removal task and
 * logs a click count. Otherwise a coroutine handles the selection.
 */
package com.sec.penup.ui.coloring;

import androidx.compose.foundation.gestures.IndexedRoleHolder;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.PageDetailPagerFragment;
import com.sec.penup.ui.common.DetailActivityBarManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ColoringPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ColoringPageAdapter pagerAdapter;

    public ColoringPageChangeCallback(ColoringPageAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onPageSelected(int position) {
        final ColoringPageAdapter pagerAdapter = this.pagerAdapter;
        final ColoringPageDetailActivity activity = (ColoringPageDetailActivity) pagerAdapter.activity;
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
        }

        // pageIndex is read here, before it is overwritten below, so this is the page being left.
        final int previousIndex = pagerAdapter.pageIndex;
        String tag = ColoringPageDetailActivity.TAG;
        PageDetailPagerFragment currentFragment = activity.getPageFragment(previousIndex);
        if (currentFragment != null) {
            currentFragment.setCurrentFragmentOnMainViewpager(false);
        }

        activity.selectPage(position);
        DetailActivityBarManager barManager = activity.getDetailBinding();
        if (barManager != null) {
            barManager.resetBar();
        }

        final ColoringPageItem coloringPageItem = activity.getColoringPageItem();
        // The listener captures the item shown now, so bar taps act on the new page. With a null
        // item, the earlier listener stays in place.
        if (coloringPageItem != null) {
            DetailActivityBarManager barManager2 = activity.getDetailBinding();
            if (barManager2 != null) {
                barManager2.setClickListeners(new ColoringPageClickListener(barManager2, activity, coloringPageItem));
            }
        }

        // Stored before the fragment lookup, so later selections treat this position as the
        // previous one.
        pagerAdapter.pageIndex = position;
        final ColoringPageDetailPagerFragment fragment = activity.getPageFragment(position);
        final int resolvedPosition = position;
        if (fragment != null) {
            fragment.removalTask = new IndexedRoleHolder(activity, resolvedPosition, 6);
            fragment.sendClickCountLog(activity.getExtraReferrer(), activity.searchKeyword);
        } else {
            // When no fragment is found for the position, the work runs in a coroutine in the
            // activity's lifecycle scope and is cancelled when that lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> DoOnPageSelectedCoroutineKt.doOnPageSelectedCoroutine(activity, resolvedPosition, continuation));
        }
    }
}
