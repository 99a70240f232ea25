/*
 * A FocusRingStyle subclass that adds no fields of its own.
 */
package com.samsung.sesl.compose.foundation;

public final class FocusRingNone extends FocusRingStyle {
  /** 싱글톤 인스턴스. */
  public static final FocusRingNone Instance = new FocusRingNone();
}
