/*
 * Moves status-bar-height padding between the screen's root layout and its expanded title as the
 * app bar collapses.
 */
package com.sec.penup.ui.home;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

public final class CollapsingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeCardListAllActivity activity;

    public CollapsingOffsetListener(HomeCardListAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        HomeCardListAllActivity homeCardListAllActivity = this.activity;
        int statusBarHeight = UiUtils.getStatusBarHeight(homeCardListAllActivity, false);
        // verticalOffset runs from 0 when expanded down to minus the scroll range, so its negation
        // divided by the range is the collapsed fraction, clamped to 0..1.
        float totalScrollRange = (float) (-verticalOffset) / appBarLayout.getTotalScrollRange();
        float max = Math.max(Math.min(totalScrollRange, 1.0F), 0.0F);
        // Padding shrinks as the bar collapses: with a 72 px status bar and an offset of -150 out
        // of 300, the fraction 0.5 gives 36 px.
        int padding = (int) ((1.0F - max) * statusBarHeight);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) homeCardListAllActivity.findViewById(R.id.root_view);
        if (coordinatorLayout != null) {
            coordinatorLayout.setPadding(0, padding, 0, 0);
        }
        // The same amount is applied as the extended title's bottom padding.
        TextView textView = (TextView) homeCardListAllActivity.expandableAppBarLayout.findViewById(R.id.collapsing_appbar_extended_title);
        if (textView != null) {
            textView.setPadding(0, 0, 0, padding);
        }
    }
}
