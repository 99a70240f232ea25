/*
 * Wraps the search start screen, whose layout root is a NestedScrollView stored as scrollView; no
 * child views are looked up.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.sec.penup.R;

public final class SearchInitialFragmentBinding {
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The rootView argument is not stored; inflate passes the same view for both parameters.
   */
  public SearchInitialFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView) {
    this.scrollView = scrollView;
  }

  /** The scroll view is the layout's root. */
  @NonNull
  public NestedScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static SearchInitialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInitialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.search_initial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SearchInitialFragmentBinding((NestedScrollView) root, (NestedScrollView) root);
  }
}
