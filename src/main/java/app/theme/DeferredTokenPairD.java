/*
 * Two Kotlin Lazy values; each calls its TokenFactory once, on first access.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairD {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(27));
    public static final Lazy second = LazyKt.lazy(new TokenFactory(28));
}
