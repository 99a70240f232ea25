/*
 * Lazily builds DialogBackground once each: kind 8 for menuScheme, kind 7 for tabScheme.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TabSchemes {
    public static final Lazy menuScheme$delegate = LazyKt.lazy(new TokenFactory(8));
    public static final Lazy tabScheme$delegate = LazyKt.lazy(new TokenFactory(7));
}
