package com.sec.penup.databinding;

import androidx.annotation.NonNull;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

/**
 * keywordList is taken from the second argument. The first argument is not stored.
 */
public final class SearchRelatedKeywordFragmentBinding {
  @NonNull
  public final ExRecyclerView keywordList;

  public SearchRelatedKeywordFragmentBinding(@NonNull ExRecyclerView exRecyclerView,
      @NonNull ExRecyclerView keywordList) {
    this.keywordList = keywordList;
  }
}
