/*
 * Keeps the custom tab strip and the pager in step with the selected tab. On selection, every tab
 * view is restyled by index: the selected position gets the selected icon, tint and text style,
 * and all others get the unselected ones. Icon resource ids come from the tab adapter's arrays, so
 * tabViews and those arrays share one index order. Labels are capped for large font scales, then
 * the pager moves without animation and the home menu is told the position. Reselecting the
 * current tab calls onDone on the visible fragment when it is Completable.
 */
package com.sec.penup.ui.main;

import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callback.Completable;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;
import com.sec.penup.ui.home.HomeMenuAdapter;

import compat.ColorResolver;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public MainTabSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        int i = MainActivity.defaultPosition;
        if (this.activity.tabAdapter != null && this.activity.tabAdapter.c() > 0) {
            MainActivity mainActivity = this.activity;
            Fragment tabAtIndex = mainActivity.tabAdapter.j(mainActivity.binding.viewPager.getCurrentItem());
            // Only fragments implementing Completable react to a reselect; any other fragment
            // ignores it.
            if (tabAtIndex instanceof Completable) {
                ((Completable) tabAtIndex).onDone();
            }
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < this.activity.tabViews.size(); i++) {
            View view = (View) this.activity.tabViews.get(i);
            // Null entries in tabViews are skipped, but the index still advances, so positions
            // stay aligned with the icon arrays.
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.tab_img);
                TextView textView = (TextView) view.findViewById(R.id.tab_text);
                if (i == this.activity.tabLayout.getSelectedTabPosition()) {
                    MainTabAdapter tabAdapter = this.activity.tabAdapter;
                    int resourceId;
                    // An index beyond the icon array gives resource 0, and setImageResource(0)
                    // leaves the view without an image. getResourceId returns -1 when the entry is
                    // not a resource.
                    if (i >= 0 && i < tabAdapter.selectedIcons.length()) {
                        resourceId = tabAdapter.selectedIcons.getResourceId(i, -1);
                    } else {
                        resourceId = 0;
                    }
                    imageView.setImageResource(resourceId);
                    imageView.setColorFilter(ColorResolver.getColor(this.activity, R.color.selected_tab_icon_color), PorterDuff.Mode.SRC_IN);
                    textView.setTextAppearance(R.style.SelectedTabText);
                } else {
                    MainTabAdapter tabAdapter = this.activity.tabAdapter;
                    int resourceId;
                    if (i >= 0 && i < tabAdapter.unselectedIcons.length()) {
                        resourceId = tabAdapter.unselectedIcons.getResourceId(i, -1);
                    } else {
                        resourceId = 0;
                    }
                    imageView.setImageResource(resourceId);
                    imageView.setColorFilter(ColorResolver.getColor(this.activity, R.color.unselected_tab_icon_color), PorterDuff.Mode.SRC_IN);
                    textView.setTextAppearance(R.style.UnselectedTabText);
                }
                float f = this.activity.getResources().getConfiguration().fontScale;
                // Cap the tab label size at a font scale of 1.3
                if (f > 1.3f) {
                    // Unit 0 is pixels. The size is rescaled as if fontScale were 1.3: at
                    // fontScale 2.0 with a 40px label, 40 / 2.0 × 1.3 = 26px. It uses the size
                    // just set by setTextAppearance.
                    textView.setTextSize(0, (textView.getTextSize() / f) * 1.3f);
                }
            }
        }
        this.activity.updateTint();
        // The pager and the home menu receive the same position, so both show the page of the
        // tapped tab.
        int position = tab.getPosition();
        // Passing false switches pages without a smooth scroll.
        this.activity.binding.viewPager.setCurrentItem(position, false);
        HomeMenuAdapter homeMenuAdapter = this.activity.homeFragment;
        if (homeMenuAdapter != null) {
            homeMenuAdapter.selectTab(position);
        }
    }
}
