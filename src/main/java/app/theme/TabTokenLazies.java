/*
 * Two cached values, each built once by its own TokenFactory on first access.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TabTokenLazies {
    public static final Lazy first = LazyKt.lazy(new TokenFactory(21));
    public static final Lazy second = LazyKt.lazy(new TokenFactory(22));
}
