/*
 * Two lazily built SpinnerTokens, from TokenFactory2 kinds 1 and 2, created once each.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairC {
    public static final Lazy first = LazyKt.lazy(new TokenFactory2(1));
    public static final Lazy second = LazyKt.lazy(new TokenFactory2(2));
}
