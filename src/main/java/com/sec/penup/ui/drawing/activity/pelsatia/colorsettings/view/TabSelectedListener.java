/*
 * Passes the zero-based position of a newly selected tab to the fragment's showTab. Reselecting or
 * leaving a tab does nothing, so tapping the current tab does not show it again.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final ColorSettingsTabsFragment fragment;

   public TabSelectedListener(ColorSettingsTabsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      this.fragment.showTab(tab.getPosition());
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {

   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {

   }
}
