package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for the search tab. It exposes the coordinator root and the pager that holds the search
 * pages.
 */
public final class SearchTabBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public SearchTabBinding(@NonNull CoordinatorLayout rootLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }
}
