/*
 * Runs one of three tab bar jobs for a MainTabController, chosen by type. Type 0 fires the ready
 * callback if the stored selected tab is still the one selected, type 1 sizes every tab's custom
 * view to one common width, and any other type selects the tab at the position given by
 * selectedPositionProvider.
 */
package com.sec.penup.ui.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;

public final class TabLayoutTask implements Runnable {
    public final int type;
    public final MainTabController controller;

    public TabLayoutTask(MainTabController mainTabController, int i) {
        this.type = i;
        this.controller = mainTabController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainTabController mainTabController = this.controller;
        switch (this.type) {
            case 0: {
                // Skipped once the activity is finishing or destroyed, so the callback never runs
                // against a dead activity.
                if (!mainTabController.activity.isFinishing() && !mainTabController.activity.isDestroyed()) {
                    TabLayout.Tab tab = mainTabController.selectedTab;
                    // If the selection moved after selectedTab was stored, the positions differ
                    // and no callback fires.
                    if (tab != null && mainTabController.tabLayout.getSelectedTabPosition() == tab.getPosition()) {
                        mainTabController.onReadyCallback.invoke();
                    }
                }
                return;
            }
            case 1: {
                // Gives every tab the same width so that the bar fits on the screen
                TabLayout tabLayout = mainTabController.tabLayout;
                AppCompatActivity activity = mainTabController.activity;
                // With no tabs or a width of zero, nothing has been laid out yet and nothing
                // changes.
                if (tabLayout.getTabCount() != 0 && tabLayout.getWidth() != 0) {
                    int tabCount = tabLayout.getTabCount();
                    int index = 0;
                    int totalTabWidth = 0;
                    for (int position = 0; position < tabCount; position++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(position);
                        View customView;
                        int width;
                        // A tab with no custom view counts as width 0, so it also stops the
                        // resize.
                        if (tab != null && (customView = tab.getCustomView()) != null) {
                            width = customView.getWidth();
                        } else {
                            width = 0;
                        }
                        // Wait until every tab has been measured
                        if (width == 0) {
                            return;
                        }
                        totalTabWidth += width;
                    }
                    int nonTabWidth = tabLayout.getWidth() - totalTabWidth;
                    int sideMargin = activity.getResources()
                            .getDimensionPixelSize(R.dimen.main_floating_bottom_bar_side_margin);
                    int availableWidth = activity.getResources().getDisplayMetrics().widthPixels - sideMargin * 2;
                    // Example: a 1000px layout with three 300px tabs leaves 100px outside them; a
                    // 1080px display with 20px margins leaves 1040px, so (1040 − 100) / 3 = 313px,
                    // capped by the item width dimension if that is smaller. Integer division
                    // drops the remainder.
                    int itemWidth = Math.min(activity.getResources()
                            .getDimensionPixelSize(R.dimen.main_floating_bottom_bar_item_width),
                            (availableWidth - nonTabWidth) / tabLayout.getTabCount());
                    // When the non-tab part alone exceeds the available width the quotient turns
                    // negative, so it is clamped to 0 before use as a width.
                    if (itemWidth < 0) {
                        itemWidth = 0;
                    }
                    int count = tabLayout.getTabCount();
                    for (; index < count; index++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(index);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
                                // setLayoutParams requests a new layout, so it is skipped when the
                                // width already matches and repeated runs cause no further
                                // layouts.
                                if (layoutParams.width != itemWidth) {
                                    layoutParams.width = itemWidth;
                                    customView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                int position = ((Number) mainTabController.selectedPositionProvider.invoke()).intValue();
                // getTabAt returns null for a position out of range, and then nothing is selected.
                TabLayout.Tab tab = mainTabController.tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
                return;
            }
        }
    }
}
