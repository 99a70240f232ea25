/*
 * Holds the open source notice text and a second view; the RelativeLayout root passed to the
 * constructor is not stored.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SettingsOpensourceNoticeBinding {
  @NonNull
  public final TextView noticeText;

  @NonNull
  public final View noticeView;

  public SettingsOpensourceNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticeText, @NonNull View noticeView) {
    this.noticeText = noticeText;
    this.noticeView = noticeView;
  }
}
