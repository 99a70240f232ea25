package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * Binding for the initial search screen. It exposes only the scroll view, which is fixed at
 * construction.
 */
public final class SearchInitialFragmentBinding {
  @NonNull
  public final NestedScrollView scrollView;

  public SearchInitialFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView) {
    this.scrollView = scrollView;
  }
}
