/*
 * Two more Lazy values built the same way, from VectorPathProvider selectors 5 and 6.
 */
package com.samsung.sesl.compose.foundation;

public abstract class LazyFocusRingDefaults {
  public static final kotlin.Lazy lazyPrimary = kotlin.LazyKt.lazy(new VectorPathProvider(5));
  public static final kotlin.Lazy lazySecondary = kotlin.LazyKt.lazy(new VectorPathProvider(6));
}
