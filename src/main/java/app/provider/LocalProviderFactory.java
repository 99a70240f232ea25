package app.provider;

import android.os.Build;
import android.util.Log;

import androidx.compose.runtime.y2_2;
import androidx.compose.ui.text.font.w_2;
import androidx.window.core.VerificationMode;
import androidx.window.extensions.area.WindowAreaComponent;
import androidx.window.extensions.layout.WindowLayoutComponent;

import app.artwork.SpanTouchMovement;
import app.theme.ActionBarColors;
import app.theme.ActionBarColorsLazies;
import app.theme.AlertDialogTokenLazies;
import app.theme.AlertDialogTokens;
import app.theme.ButtonColorSchemes;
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
import app.window.ExtensionsVersion;
import app.window.WindowBuildConfig;

import com.google.android.material.oneui.floatingactioncontainer.FloatingCapsuleContainer;
import com.sec.penup.ui.search.initial.ClassLoaderAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 serving many providers: the variant picks the value, and any variant without a
 * case of its own, including negatives, falls to the default branch.
 */
public final class LocalProviderFactory implements Function0 {
    public final int variant;

    public LocalProviderFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        WindowAreaComponent areaComponent = null;
        Object result = null;
        // Cases 0 to 16 return the current value of a lazy holder, cast to the type the caller
        // expects; a mismatched cast throws ClassCastException.
        switch (i) {
            case 0:
                return (ActionBarColors) ActionBarColorsLazies.first.getValue();
            case 1:
                return (AlertDialogTokens) AlertDialogTokenLazies.first.getValue();
            case 2:
                return (ButtonColors) ButtonColorSchemes.lightScheme.getValue();
            case 3:
                return (CheckToOnDrawables) ToggleSchemes.buttonScheme.getValue();
            case 4:
                return (FloatingContainerTokens) FloatingAppBarTokenLazies.first.getValue();
            case 5:
                return (CommonTokens) ProgressSchemes.checkboxScheme.getValue();
            case 6:
                return (DividerTokens) DividerTokenLazies.first.getValue();
            case 7:
                return (DialogBackground) TabSchemes.tabScheme.getValue();
            case 8:
                return (ListTokens) ListSchemes.listScheme.getValue();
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
                return (ProvidedValues) ProvidedValues.lazyInstance.getValue();
            case 17: {
                // Reading the static local initializes its holder class.
                androidx.compose.runtime.v_2 selectionLocal = androidx.compose.foundation.text.selection.n_2.a;
                return null;
            }
            // Variants 18, 19 and 22 never return: they mark locals that must be provided before
            // they are read.
            case 18:
                androidx.compose.runtime.l_2.b("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 19:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            // Like case 17, the holder is read for its side effect and the provider's value is
            // null.
            case 20: {
                y2_2 toolingLocal = androidx.compose.runtime.tooling.e.a;
                return null;
            }
            case 21: {
                y2_2 toolingLocal = androidx.compose.runtime.tooling.f_2.a;
                return null;
            }
            // Callers reach this only when no LifecycleOwner was provided higher up.
            case 22:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 23:
                // Any Throwable while loading, such as a missing class on older devices, leaves
                // result null instead of failing.
                try {
                    ClassLoader classLoader = androidx.window.area.f_2.class.getClassLoader();
                    if (classLoader != null) {
                        areaComponent = new androidx.window.area.c_2(classLoader).a();
                        result = areaComponent;
                    }
                } catch (Throwable e) {
                    // Load failures are only logged in LOG verification mode; otherwise they are
                    // silent.
                    if (WindowBuildConfig.verificationMode == VerificationMode.LOG) {
                        Log.d(androidx.window.area.g_2.a, "Failed to load WindowExtensions");
                    }
                }
                // result and areaComponent are set together, so checking result also guarantees a
                // non-null component. The k_2 backend needs SDK above 29 and vendor level 3 or
                // more; anything else gets a_2.
                return Build.VERSION.SDK_INT > 29 && result != null && ExtensionsVersion.vendorApiLevel() >= 3
                        ? new androidx.window.area.k_2(areaComponent) : new androidx.window.area.a_2();
            case 24:
                // Returns null when there is no class loader, no layout component, or any
                // Throwable.
                try {
                    ClassLoader classLoader = androidx.window.layout.g_2.class.getClassLoader();
                    androidx.window.layout.e layoutProvider;
                    if (classLoader != null) {
                        layoutProvider = new androidx.window.layout.e(classLoader, new ClassLoaderAdapter(classLoader));
                    } else {
                        layoutProvider = null;
                    }
                    if (layoutProvider != null) {
                        WindowLayoutComponent layoutComponent = layoutProvider.a();
                        if (layoutComponent != null) {
                            ClassLoaderAdapter adapter = new ClassLoaderAdapter(classLoader);
                            int apiLevel = ExtensionsVersion.vendorApiLevel();
                            // Pick the layout backend matching the vendor API level.
                            if (apiLevel >= 9) {
                                result = new androidx.window.layout.adapter.extensions.e(layoutComponent, adapter);
                            } else if (apiLevel >= 6) {
                                result = new androidx.window.layout.adapter.extensions.d_2(layoutComponent, adapter);
                            } else if (apiLevel >= 2) {
                                result = new androidx.window.layout.adapter.extensions.c_2(layoutComponent, adapter);
                            } else if (apiLevel == 1) {
                                result = new androidx.window.layout.adapter.extensions.b_2(layoutComponent, adapter);
                            } else {
                                result = new androidx.window.layout.adapter.extensions.a_2();
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Window extensions unavailable; no backend is returned.
                }
                return result;
            case 25:
                return new SpanTouchMovement();
            case 26:
                return FloatingCapsuleContainer.i();
            case 27:
                return FloatingCapsuleContainer.g();
            case 28:
                // If this call returns, throw null raises a NullPointerException, so this variant
                // never yields a value.
                com.samsung.sesl.compose.ui.platform.a_2.a("LocalSeslSoundEffect");
                throw null;
            default:
                // Nine weights, each passed twice with 12 and then 8, give eighteen entries in
                // weight order.
                Iterable iterable = (Iterable) androidx.compose.foundation.draganddrop.a_2.U(new w_2[]{w_2.b, w_2.c, w_2.d, w_2.e, w_2.f, w_2.g, w_2.h, w_2.i, w_2.j});
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    w_2 weight = (w_2) it.next();
                    kotlin.reflect.v_2.l("sec");
                    androidx.compose.ui.text.font.h_2 font = org.slf4j.helpers.c_2.a("sec", weight, 12);
                    kotlin.reflect.v_2.l("sec");
                    kotlin.collections.t_2.B0(arrayList, (Iterable) androidx.compose.foundation.draganddrop.a_2.U(new androidx.compose.ui.text.font.j[]{font, org.slf4j.helpers.c_2.a("sec", weight, 8)}));
                }
                return new androidx.compose.ui.text.font.p_2(arrayList);
        }
    }
}
