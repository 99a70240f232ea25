/*
 * Two distinct instances, Enabled and Disabled. Because equals is not overridden, they compare by
 * identity.
 */
package com.samsung.sesl.compose.foundation.floating;

public final class FloatingScrollMode extends FloatingScrollModeBase {
  public static final FloatingScrollMode Enabled = new FloatingScrollMode();

  public static final FloatingScrollMode Disabled = new FloatingScrollMode();
}
