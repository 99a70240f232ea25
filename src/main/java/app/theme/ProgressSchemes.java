/*
 * Lazily builds CommonTokens once each: kind 5 for checkboxScheme, kind 6 for sliderScheme.
 */
package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ProgressSchemes {
    public static final Lazy checkboxScheme$delegate = LazyKt.lazy(new TokenFactory(5));
    public static final Lazy sliderScheme$delegate = LazyKt.lazy(new TokenFactory(6));
}
