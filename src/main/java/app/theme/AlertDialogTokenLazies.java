package app.theme;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The alert dialog text colors a theme starts from: all four unset (Color.Unspecified), the values
 * that TextStyleMerger replaces with the overlay's.
 */
public abstract class AlertDialogTokenLazies {
    public static final Lazy first = LazyKt.lazy(() -> new AlertDialogTokens(ComposeColors.Unspecified,
            ComposeColors.Unspecified, ComposeColors.Unspecified, ComposeColors.Unspecified));
}
