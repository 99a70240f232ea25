package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The action bar colors a theme starts from: every color unset (Color.Unspecified) and the
 * transparent back icon drawable, the values that TextStyleMerger replaces with the overlay's.
 */
public abstract class ActionBarColorsLazies {
    public static final Lazy first = LazyKt.lazy(() -> new ActionBarColors(ComposeColors.Unspecified,
            ComposeColors.Unspecified, ComposeColors.Unspecified, ComposeColors.Unspecified,
            ComposeColors.Unspecified, null, DrawableDefaults.transparentDrawable));
}
