package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * contentLayout is filled from the linearLayout argument, not from rootView. Both are kept as
 * separate references, even when a caller passes the same view.
 */
public final class SearchHistoryFragmentBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout rootView;

  public SearchHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.contentLayout = linearLayout;
    this.historyList = historyList;
  }
}
