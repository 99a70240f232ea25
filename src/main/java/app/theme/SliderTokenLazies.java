/*
 * Two cached values, each produced once by its own TokenFactory on first access.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SliderTokenLazies {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(11));
    public static final Lazy second = LazyKt.lazy(new TokenFactory(12));
}
