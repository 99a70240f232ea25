/*
 * Supplies default values on demand as a Function0 whose invoke branches on the variant fixed at
 * construction. Most listed variants read a value from a shared holder's getValue and cast it to
 * the expected type. One builds a fresh SpanTouchMovement on each call, three throw
 * IllegalStateException instead of returning, and every unlisted variant falls through to the font
 * family. Because the variant is final, one instance always takes the same branch, so callers
 * choose the behaviour only by the number they pass in.
 */
package app.provider;

import android.os.Build;
import android.util.Log;

import androidx.window.core.VerificationMode;

import app.artwork.SpanTouchMovement;
import app.theme.ActionBarColors;
import app.theme.ActionBarColorsLazies;
import app.theme.AlertDialogTokenLazies;
import app.theme.AlertDialogTokens;
import app.theme.ButtonSchemes;
import app.theme.ButtonColors;
import app.theme.CheckToOnDrawables;
import app.theme.DeferredTokenPairA;
import app.theme.DeferredTokenPairB;
import app.theme.DeferredTokenPairC;
import app.theme.DeferredTokenPairD;
import app.theme.DialogBackground;
import app.theme.DividerTokenLazies;
import app.theme.DividerTokens;
import app.theme.FloatingAppBarTokenLazies;
import app.theme.FloatingContainerTokenLazies;
import app.theme.FloatingContainerTokens;
import app.theme.CommonTokens;
import app.theme.ListSchemes;
import app.theme.PopupMenuColors;
import app.theme.ProgressSchemes;
import app.theme.RadioToOnDrawables;
import app.theme.SearchTokens;
import app.theme.SliderTokens;
import app.theme.SpinnerTokens;
import app.theme.SwitchTokenLazies;
import app.theme.TabSchemes;
import app.theme.TabTokenLazies;
import app.theme.ToggleSchemes;
import app.theme.ListTokens;
import app.theme.GoToTopTokens;
import app.theme.ChipTokens;


import java.util.ArrayList;
import java.util.Iterator;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

public final class LocalProviderFactory implements Function0 {
    /**
     * Selects the branch in invoke. Any int is accepted, and values without a case, negative ones
     * included, reach the default branch.
     */
    public final int variant;

    public LocalProviderFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if the holder yields another type, and the
                // same holds for each cast in cases 0 to 16, so a holder and its case must change
                // together.
                return (ActionBarColors) ActionBarColorsLazies.first.getValue();
            case 1:
                return (AlertDialogTokens) AlertDialogTokenLazies.first.getValue();
            case 2:
                return (ButtonColors) ButtonSchemes.lightScheme$delegate.getValue();
            case 3:
                return (CheckToOnDrawables) ToggleSchemes.buttonScheme$delegate.getValue();
            case 4:
                return (FloatingContainerTokens) FloatingAppBarTokenLazies.first.getValue();
            case 5:
                return (CommonTokens) ProgressSchemes.checkboxScheme$delegate.getValue();
            case 6:
                return (DividerTokens) DividerTokenLazies.first.getValue();
            case 7:
                return (DialogBackground) TabSchemes.tabScheme$delegate.getValue();
            case 8:
                return (ListTokens) ListSchemes.listScheme$delegate.getValue();
            case 9:
                return (GoToTopTokens) SwitchTokenLazies.first.getValue();
            case 10:
                return (ChipTokens) TabTokenLazies.first.getValue();
            case 11:
                return (PopupMenuColors) FloatingContainerTokenLazies.first.getValue();
            case 12:
                return (RadioToOnDrawables) DeferredTokenPairB.first.getValue();
            case 13:
                return (SearchTokens) DeferredTokenPairD.first.getValue();
            case 14:
                return (SliderTokens) DeferredTokenPairA.first.getValue();
            case 15:
                return (SpinnerTokens) DeferredTokenPairC.first.getValue();
            case 16:
                return (SeslTypography) SeslTypography.Companion.getDefaultFontTypography().getValue();
            // Variants 17, 18, 20, 21, 23, 24, 26 and 27 (Compose tooling and window-extension holders, FloatingCapsuleContainer
            // under short names that stand nowhere) dropped: no caller builds them.
            case 19:
                // Throwing here means a read with no provided value fails at once instead of
                // returning a default.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 22:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 25:
                // Unlike the holder-backed cases, this builds a new instance on every invoke, so
                // two invokes never return the same object.
                return new SpanTouchMovement();
            case 28:
                // Compose's missing-CompositionLocal default, as variants 19 and 22: this variant
                // never yields a value.
                throw new IllegalStateException("CompositionLocal LocalSeslSoundEffect not present");
            // Also reached by 17, 18, 20, 21, 23, 24, 26 and 27, and by any number above 28 or
            // below 0.
            default:
                // Nine weights, each in normal and then italic style, give eighteen entries in weight
                // order.
                return SecFontFamilyKt.secFontFamily();
        }
    }
}
