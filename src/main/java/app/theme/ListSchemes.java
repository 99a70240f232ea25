/*
 * Lazily builds DividerTokens once each: kind 9 light pair, kind 10 dark pair.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ListSchemes {
    public static final Lazy listScheme$delegate = LazyKt.lazy(new TokenFactory(9));
    public static final Lazy toolbarScheme$delegate = LazyKt.lazy(new TokenFactory(10));
}
