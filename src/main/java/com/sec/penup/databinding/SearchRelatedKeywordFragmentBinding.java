/*
 * Wraps the related-keyword layout, whose root view is an ExRecyclerView kept as keywordList.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class SearchRelatedKeywordFragmentBinding {
  @NonNull
  public final ExRecyclerView keywordList;

  /** The layout's root is the keyword list itself. */
  @NonNull
  public static SearchRelatedKeywordFragmentBinding bind(@NonNull android.view.View root) {
    ExRecyclerView list = (ExRecyclerView) root;
    return new SearchRelatedKeywordFragmentBinding(list, list);
  }

  /**
   * Only the second argument is stored; bind passes the same list for both, so keywordList is the
   * root.
   */
  public SearchRelatedKeywordFragmentBinding(@NonNull ExRecyclerView exRecyclerView,
      @NonNull ExRecyclerView keywordList) {
    this.keywordList = keywordList;
  }
}
