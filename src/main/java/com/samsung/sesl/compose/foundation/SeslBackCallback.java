package com.samsung.sesl.compose.foundation;

import androidx.compose.runtime.e1_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/** 상태에 담긴 핸들러에 각 콜백을 위임한다. */
public final class SeslBackCallback extends androidx.activity.b0_2 {
  public final e1_2 onCancel;
  public final e1_2 onBackPressed;
  public final e1_2 onProgress;

  /**
   * Handlers are read from their states on every event, not at construction. Updating a state
   * therefore changes later callbacks.
   */
  public SeslBackCallback(boolean enabled, e1_2 onProgress, e1_2 onBackPressed, e1_2 onCancel) {
    super(enabled);
    this.onProgress = onProgress;
    this.onBackPressed = onBackPressed;
    this.onCancel = onCancel;
  }

  @Override
  public void a() {
    ((Function0) onBackPressed.getValue()).invoke();
  }

  @Override
  public void b() {
    ((Function0) onCancel.getValue()).invoke();
  }

  @Override
  public void c(androidx.activity.b_2 backEvent) {
    ((Function1) onProgress.getValue()).invoke(backEvent);
  }
}
