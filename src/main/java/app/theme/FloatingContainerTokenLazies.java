/*
 * Two cached values, each built once by its own TokenFactory when first read.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class FloatingContainerTokenLazies {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(23));
    public static final Lazy second = LazyKt.lazy(new TokenFactory(24));
}
