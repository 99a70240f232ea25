/*
 * Binds one related-keyword row, a lone TextView that fills both keywordText and subText.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SearchRelatedKeywordViewholderBinding {
  @NonNull
  public final TextView keywordText;

  @NonNull
  public final TextView subText;

  /**
   * Nothing checks that the two views differ; bind passes the same TextView twice.
   */
  public SearchRelatedKeywordViewholderBinding(@NonNull TextView keywordText,
      @NonNull TextView subText) {
    this.keywordText = keywordText;
    this.subText = subText;
  }

  /**
   * The row is one TextView (search_related_keyword_viewholder): it is both the keyword and the
   * sub text.
   */
  @NonNull
  public static SearchRelatedKeywordViewholderBinding bind(@NonNull View rootView) {
    TextView textView = (TextView) rootView;
    return new SearchRelatedKeywordViewholderBinding(textView, textView);
  }

  @NonNull
  public TextView getRoot() {
    // Returns subText as the root; after bind it is the row's TextView, the same object as
    // keywordText.
    return subText;
  }
}
