/*
 * Binds the search history layout: inflate builds the view tree, bind looks up three children by
 * id, and the constructor stores each child under two field names, so contentLayout and
 * historyLayout are the same view, as are historyList and historyRecyclerView.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

public final class SearchHistoryFragmentBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout rootView;

  /** The history section (contentLayout), its list (historyList) and the clear-all label (headerText). */
  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView deleteAllHistoryBtn;

  /**
   * The arguments come in the order bind passes them: label, then section, then list. The label is
   * kept only as deleteAllHistoryBtn.
   */
  public SearchHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.contentLayout = linearLayout;
    this.historyList = historyList;
    this.historyLayout = linearLayout;
    this.historyRecyclerView = historyList;
    this.deleteAllHistoryBtn = headerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the root alone. When attachToParent is true the root
    // is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryFragmentBinding bind(@NonNull View rootView) {
    return new SearchHistoryFragmentBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.delete_all_history_btn),
        (LinearLayout) rootView.findViewById(R.id.history_layout),
        (RecyclerView) rootView.findViewById(R.id.history_recycler_view));
  }
}
