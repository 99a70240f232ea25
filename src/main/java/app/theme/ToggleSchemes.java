/*
 * Lazily builds CheckToOnDrawables once each: kind 3 for buttonScheme, kind 4 for switchScheme.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ToggleSchemes {
    public static final Lazy buttonScheme$delegate = LazyKt.lazy(new TokenFactory(3));
    public static final Lazy switchScheme$delegate = LazyKt.lazy(new TokenFactory(4));
}
