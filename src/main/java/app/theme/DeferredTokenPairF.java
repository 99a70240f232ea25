/*
 * Two lazily built TabTokens, from TokenFactory2 kinds 5 and 6, created once each.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairF {
    public static final Lazy first = LazyKt.lazy(new TokenFactory2(5));
    public static final Lazy second = LazyKt.lazy(new TokenFactory2(6));
}
