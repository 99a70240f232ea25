/*
 * Two lazily built ProgressIndicatorTokens, from TokenFactory2 kinds 3 and 4, created once each.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairE {
    public static final Lazy first = LazyKt.lazy(new TokenFactory2(3));
    public static final Lazy second = LazyKt.lazy(new TokenFactory2(4));
}
