/*
 * Three enum choices. getEntries returns one EnumEntries list, built once from values().
 */
package com.samsung.sesl.compose.foundation.fadingedge;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SeslFadingEdgeImplementation {
  Auto,
  Shader,
  Brush;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
