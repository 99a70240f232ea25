/*
 * Two kotlin Lazy values, each computed once, on first access, by a VectorPathProvider with its
 * own selector.
 */
package com.samsung.sesl.compose.foundation;

public abstract class LazyFocusRingBrushes {
  public static final kotlin.Lazy lazyPrimary = kotlin.LazyKt.lazy(new VectorPathProvider(3));

  public static final kotlin.Lazy lazySecondary = kotlin.LazyKt.lazy(new VectorPathProvider(4));
}
