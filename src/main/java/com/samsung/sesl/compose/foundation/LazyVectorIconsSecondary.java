/*
 * Holds two lazily built icon vectors from VectorPathProvider ids 9 and 10; id 10 is served by
 * that provider's default branch.
 */
package com.samsung.sesl.compose.foundation;

public abstract class LazyVectorIconsSecondary {

    public static final kotlin.Lazy firstIcon$delegate =
            kotlin.LazyKt.lazy(new VectorPathProvider(9));

    public static final kotlin.Lazy secondIcon$delegate =
            kotlin.LazyKt.lazy(new VectorPathProvider(10));
}
