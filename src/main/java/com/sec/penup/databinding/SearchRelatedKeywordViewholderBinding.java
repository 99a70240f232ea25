package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the two text views of one related keyword row.
 */
public final class SearchRelatedKeywordViewholderBinding {
  @NonNull
  public final TextView keywordText;

  @NonNull
  public final TextView subText;

  public SearchRelatedKeywordViewholderBinding(@NonNull TextView keywordText,
      @NonNull TextView subText) {
    this.keywordText = keywordText;
    this.subText = subText;
  }
}
