/*
 * Holds two lazily built icon vectors, created by VectorPathProvider ids 7 and 8 on first access
 * and reused after that.
 */
package com.samsung.sesl.compose.foundation;

public abstract class LazyVectorIconsPrimary {

    public static final kotlin.Lazy firstIcon$delegate =
            kotlin.LazyKt.lazy(new VectorPathProvider(7));

    public static final kotlin.Lazy secondIcon$delegate =
            kotlin.LazyKt.lazy(new VectorPathProvider(8));
}
