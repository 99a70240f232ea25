/*
 * Holds the repost Button given at construction, with no inflate or bind helper.
 */
package com.sec.penup.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;

public final class ViewRepostBinding {
  @NonNull
  public final Button repostButton;

  public ViewRepostBinding(@NonNull Button repostButton) {
    this.repostButton = repostButton;
  }
}
