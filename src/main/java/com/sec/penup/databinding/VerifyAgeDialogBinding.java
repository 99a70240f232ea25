/*
 * Keeps the age dialog's root LinearLayout; the info TextView argument is accepted but not stored.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class VerifyAgeDialogBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public VerifyAgeDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView ageVerificationKoInfo) {
    this.rootLayout = rootLayout;
  }
}
