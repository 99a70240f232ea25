/*
 * A static composition local whose fallback value comes from VectorPathProvider(2) when no
 * provider supplies one.
 */
package com.samsung.sesl.compose.foundation;

public abstract class SeslFocusRingDefaults {
  public static final androidx.compose.runtime.ProvidableCompositionLocal Default = new androidx.compose.runtime.StaticProvidableCompositionLocal(new VectorPathProvider(2));
}
