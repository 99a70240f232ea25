/*
 * Binds the search tab: the CoordinatorLayout root becomes rootLayout and the view tagged
 * binding_1 becomes viewPager.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class SearchTabBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /** The pager is the tagged child of search_tab's coordinator root. */
  @NonNull
  public static SearchTabBinding bind(@NonNull android.view.View root) {
    // findViewWithTag checks the root and its descendants and returns the first view whose tag
    // equals binding_1.
    return new SearchTabBinding((CoordinatorLayout) root, root.findViewWithTag("binding_1"));
  }

  public SearchTabBinding(@NonNull CoordinatorLayout rootLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }
}
