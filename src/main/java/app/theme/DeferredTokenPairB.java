/*
 * Two Kotlin Lazy values; each runs its TokenFactory once, at first access.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairB {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(25));
    public static final Lazy second = LazyKt.lazy(new TokenFactory(26));
}
