/*
 * Lazily builds ButtonColors once on first read: TokenFactory kind 2 for darkScheme, kind 1 for
 * lightScheme.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ButtonSchemes {
    public static final Lazy darkScheme$delegate = LazyKt.lazy(new TokenFactory(2));
    public static final Lazy lightScheme$delegate = LazyKt.lazy(new TokenFactory(1));
}
