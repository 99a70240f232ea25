/*
 * Holds the single Button that makes up the rounded button layout; that button is also the root.
 */
package com.sec.penup.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;

public final class RoundedButtonBinding {
  @NonNull
  public final Button button;

  public RoundedButtonBinding(@NonNull Button button) {
    this.button = button;
  }

  @NonNull
  public Button getRoot() {
    return button;
  }
}
