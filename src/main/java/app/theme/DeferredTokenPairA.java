/*
 * Two lazily built values; second holds TokenFactory2's kind-0 SliderTokens, built once.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeferredTokenPairA {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(29));
    public static final Lazy second = LazyKt.lazy(new TokenFactory2(0));
}
