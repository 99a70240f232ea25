package com.samsung.sesl.compose.foundation.scroll;

import java.util.concurrent.CancellationException;

/**
 * Cancels an active scrollbar drag when the list's geometry changes.
 */
public final class ScrollbarDragInvalidatedException extends CancellationException {
  public static final int $stable = 8;

  public ScrollbarDragInvalidatedException() {
    super("Scrollbar list geometry changed");
  }

  /**
   * Stack capture is skipped, which keeps throwing cheap on every geometry change.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }
}
