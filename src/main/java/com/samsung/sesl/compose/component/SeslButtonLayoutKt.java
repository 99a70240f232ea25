package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import callbacks.ContentCallback;
import colorscheme.ColorSchemeUtils;
import app.provider.SeslColorScheme;
import app.provider.SeslColorSchemeKt;

/**
 * SeslButtonSection fills in defaults and calls SeslButtonContent. SeslButtonBar builds slot
 * content and a ScaffoldMeasurePolicy from the same kinds of callbacks.
 */
public abstract class SeslButtonLayoutKt {
    /**
     * Same value as SeslSpacing.Spacing, but it is a separate constant, so changing one leaves the
     * other as it is.
     */
    public static final float DefaultSpacing = 16;

    /**
     * When the defaults branch runs, modifier, the three AccessTokenCallbacks, contentCallback,
     * color, padding and count are all replaced, and the values passed in are ignored.
     */
    public static final void SeslButtonSection(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.e footer, Function2 accessTokenCallback, Function2 accessTokenCallback2, Function2 accessTokenCallback3, ContentCallback contentCallback, int count, long color, androidx.compose.foundation.layout.n2_2 padding, androidx.compose.runtime.internal.e footer2, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.ui.Modifier modifier2;
        Function2 accessTokenCallback4;
        Function2 accessTokenCallback5;
        Function2 accessTokenCallback6;
        ContentCallback contentCallback2;
        androidx.compose.foundation.layout.n2_2 padding2;
        androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl.X(-791117624);
        int dirty = changed | 0x21b6d86;
        // On the skip path every argument is kept as passed and SeslButtonContent is not called.
        // The re-run lambda below still captures the arguments.
        if (composerImpl.O(dirty & 1, (0x12092493 & dirty) != 302589074)) {
            composerImpl.T();
            // Bit 0 of changed is set the way re-run lambdas pass it (see
            // SeslFlatButtonRecomposer). With this second check, it keeps the caller's values
            // instead of the defaults.
            if ((changed & 1) != 0 && !composerImpl.y()) {
                composerImpl.R();
                modifier2 = modifier;
                accessTokenCallback4 = accessTokenCallback;
                accessTokenCallback5 = accessTokenCallback2;
                accessTokenCallback6 = accessTokenCallback3;
                contentCallback2 = contentCallback;
                padding2 = padding;
            } else {
                // Default values for the optional parameters
                accessTokenCallback4 = SeslComposables.ContentLambda11;
                accessTokenCallback5 = SeslComposables.ContentLambda12;
                accessTokenCallback6 = SeslComposables.ContentLambda13;
                contentCallback2 = SeslComposables.ContentLambda0;
                // The default color comes from the roundedCornerToken of the current
                // LocalColorScheme, so it follows whichever scheme is provided above this call.
                long cornerToken = ((SeslColorScheme) composerImpl.j(SeslColorSchemeKt.LocalColorScheme)).roundedCornerToken;
                color = ColorSchemeUtils.resolveColorInComposition(cornerToken, composerImpl);
                padding2 = androidx.compose.material3.internal.p0_2.e(composerImpl);
                modifier2 = androidx.compose.ui.n_2.a;
                // count falls back to 2 whenever the caller's values are not kept.
                count = 2;
            }
            composerImpl.q();
            SeslButtonContent(modifier2, footer, accessTokenCallback4, accessTokenCallback5, accessTokenCallback6, contentCallback2, count, padding2, footer2, composerImpl, 102460854);
        } else {
            composerImpl.R();
            modifier2 = modifier;
            accessTokenCallback4 = accessTokenCallback;
            accessTokenCallback5 = accessTokenCallback2;
            accessTokenCallback6 = accessTokenCallback3;
            contentCallback2 = contentCallback;
            padding2 = padding;
        }
        androidx.compose.runtime.w1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            // Captures the resolved values, defaults included, so a later re-run starts from them
            // rather than from the original arguments.
            recomposeScope.d = new ListItemLambda(modifier2, footer, accessTokenCallback4, accessTokenCallback5, accessTokenCallback6, contentCallback2, count, color, padding2, footer2, changed);
        }
    }

    /**
     * changed holds one 3-bit group per parameter, starting at bit 1: modifier at bits 1-3, footer
     * at 4-6, and so on in order up to footer2 at 25-27. In each group the low bit marks "same"
     * and the middle bit "different". For footer these are 16 and 32.
     */
    public static final void SeslButtonContent(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.e footer, Function2 accessTokenCallback, Function2 accessTokenCallback2, Function2 accessTokenCallback3, ContentCallback contentCallback, int count, androidx.compose.foundation.layout.n2_2 padding, androidx.compose.runtime.internal.e footer2, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl.X(1631479345);
        int dirty;
        // A group is checked only when the caller left its low two bits zero. Otherwise the
        // caller's flags are used as given.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.h(footer) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.h(accessTokenCallback) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.h(accessTokenCallback2) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composerImpl.h(accessTokenCallback3) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composerImpl.h(contentCallback) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= composerImpl.d(count) ? 1048576 : 524288;
        }
        if ((12582912 & changed) == 0) {
            dirty |= composerImpl.f(padding) ? 8388608 : 4194304;
        }
        if ((100663296 & changed) == 0) {
            dirty |= composerImpl.h(footer2) ? 67108864 : 33554432;
        }
        boolean unchangedFallback = false;
        // Mask 0x2492493 keeps bit 0 plus the low bit of all nine groups. Matching 38347922 means
        // every group carries that low bit and bit 0 is clear. A single "different" group is
        // enough to run the body.
        if (composerImpl.O(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composerImpl.T();
            if ((changed & 1) != 0 && !composerImpl.y()) {
                composerImpl.R();
            }
            composerImpl.q();
            // paddingBits is padding's group (bits 22-24) XOR 0b011, so it exceeds 8388608 only
            // for group values 0 and 4-7. For example, 0b100 XOR 0b011 = 0b111. Those values
            // recheck padding directly, while 0b010 ("different") rebuilds without a check.
            int paddingBits = 0x1c00000 & dirty ^ 0xc00000;
            int paddingChanged = paddingBits > 8388608 && composerImpl.f(padding) || (dirty & 0xc00000) == 8388608 ? 1 : 0;
            Object cachedInsets = composerImpl.L();
            androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
            // The insets object is rebuilt only when padding is judged changed or nothing has been
            // stored yet, so it keeps its identity otherwise.
            if (paddingChanged != 0 || cachedInsets == empty) {
                cachedInsets = new androidx.compose.foundation.layout.n1_2(padding);
                composerImpl.g0(cachedInsets);
            }
            androidx.compose.foundation.layout.n1_2 insets = (androidx.compose.foundation.layout.n1_2) cachedInsets;
            // Repeats the padding test above and adds a check on insets, so a new insets object
            // also forces a new callback.
            boolean invalid = composerImpl.f(insets) | (paddingBits > 8388608 && composerImpl.f(padding) || (dirty & 0xc00000) == 8388608 ? true : unchangedFallback);
            Object cachedCallback = composerImpl.L();
            if (invalid || cachedCallback == empty) {
                cachedCallback = new BranchingLambda(1, insets, padding);
                composerImpl.g0(cachedCallback);
            }
            // The slot lambda takes its arguments in a different order from this method's
            // parameters: count comes first and accessTokenCallback comes after insets. Reordering
            // them changes which callback fills which slot.
            androidx.compose.material3.m3_2.a(androidx.compose.foundation.layout.k_2.t(modifier, (Function1) cachedCallback), null,
                    androidx.compose.ui.graphics.u_2.g, 0L, 0.0F, 0.0F, null,
                    androidx.compose.runtime.internal.j.d(618391820, new SwitchListItemSlotLambda(count, footer, footer2, accessTokenCallback2, accessTokenCallback3, insets, accessTokenCallback, contentCallback), composerImpl),
                    composerImpl, 12583296, 122);
        } else {
            composerImpl.R();
        }
        androidx.compose.runtime.w1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            // Captures the original arguments and changed, not dirty.
            recomposeScope.d = new ComposableContentLambda2(modifier, footer, accessTokenCallback, accessTokenCallback2, accessTokenCallback3, contentCallback, count, padding, footer2, changed);
        }
    }

    /**
     * Group layout here: count at bits 1-3, footer 4-6, footer2 7-9, accessTokenCallback 10-12,
     * accessTokenCallback2 13-15, padding 16-18, accessTokenCallback3 19-21 and contentCallback
     * 22-24.
     */
    public static final void SeslButtonBar(int count, androidx.compose.runtime.internal.e footer, androidx.compose.runtime.internal.e footer2, Function2 accessTokenCallback, Function2 accessTokenCallback2, androidx.compose.foundation.layout.n2_2 padding, Function2 accessTokenCallback3, ContentCallback contentCallback, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        composerImpl.X(-1892339554);
        // Unlike SeslButtonContent, every parameter is checked whatever the caller's bits are, and
        // each result is ORed into changed.
        int dirty = changed | (composerImpl.d(count) ? 4 : 2) | (composerImpl.h(footer) ? 32 : 16) | (composerImpl.h(footer2) ? 256 : 128)
                | (composerImpl.h(accessTokenCallback) ? 2048 : 1024) | (composerImpl.h(accessTokenCallback2) ? 16384 : 8192)
                | (composerImpl.f(padding) ? 131072 : 65536) | (composerImpl.h(accessTokenCallback3) ? 1048576 : 524288)
                | (composerImpl.h(contentCallback) ? 8388608 : 4194304);
        // Mask 0x492493 covers bit 0 and the low bit of all eight groups. The body is skipped only
        // when all eight read "same" and bit 0 is clear.
        if (composerImpl.O(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Object cachedState = composerImpl.L();
            androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
            // Created only once and never replaced. The state starts at four zero paddings and
            // keeps its identity for the life of this call site.
            if (cachedState == empty) {
                float zero = 0;
                cachedState = androidx.compose.runtime.q_2.H(new androidx.compose.foundation.layout.w1_2(zero, zero, zero, zero));
                composerImpl.g0(cachedState);
            }
            androidx.compose.runtime.e1_2 mutableState = (androidx.compose.runtime.e1_2) cachedState;
            // Also created only once. It is shared by the footer2 slot, CombinedPaddingValues and
            // the measure policy, so replacing it in one place would split them.
            Object cachedPadding = composerImpl.L();
            if (cachedPadding == empty) {
                cachedPadding = new MeasuredPaddingValues();
                composerImpl.g0(cachedPadding);
            }
            MeasuredPaddingValues measuredPadding = (MeasuredPaddingValues) cachedPadding;
            Object cachedCombined = composerImpl.L();
            if (cachedCombined == empty) {
                cachedCombined = new CombinedPaddingValues(measuredPadding, mutableState);
                composerImpl.g0(cachedCombined);
            }
            CombinedPaddingValues combinedPaddingValues = (CombinedPaddingValues) cachedCombined;
            // Each slot below is rebuilt only when its own group reads "different" (for footer,
            // bits 4-6 equal 32), so an unchanged callback keeps its slot object.
            int footerChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object cachedFooterSlot = composerImpl.L();
            if (footerChanged != 0 || cachedFooterSlot == empty) {
                ContentWrapperLambda footerContent = new ContentWrapperLambda(footer, 8);
                cachedFooterSlot = new androidx.compose.runtime.internal.e(1779956315, true, footerContent);
                composerImpl.g0(cachedFooterSlot);
            }
            Function2 accessTokenCallback4 = (Function2) cachedFooterSlot;
            int firstChanged = (dirty & 0x1c00) == 2048 ? 1 : 0;
            Object cachedFirstSlot = composerImpl.L();
            if (firstChanged != 0 || cachedFirstSlot == empty) {
                BoxedContentLambda firstContent = new BoxedContentLambda(0, accessTokenCallback);
                cachedFirstSlot = new androidx.compose.runtime.internal.e(813317282, true, firstContent);
                composerImpl.g0(cachedFirstSlot);
            }
            Function2 accessTokenCallback5 = (Function2) cachedFirstSlot;
            int secondChanged = (0xe000 & dirty) == 16384 ? 1 : 0;
            Object cachedSecondSlot = composerImpl.L();
            if (secondChanged != 0 || cachedSecondSlot == empty) {
                BoxedContentLambda secondContent = new BoxedContentLambda(1, accessTokenCallback2);
                cachedSecondSlot = new androidx.compose.runtime.internal.e(-1401614094, true, secondContent);
                composerImpl.g0(cachedSecondSlot);
            }
            Function2 accessTokenCallback6 = (Function2) cachedSecondSlot;
            int footer2Changed = (dirty & 0x380) == 256 ? 1 : 0;
            Object cachedFooter2Slot = composerImpl.L();
            if (footer2Changed != 0 || cachedFooter2Slot == empty) {
                ContentSlotLambda footer2Content = new ContentSlotLambda(footer2, measuredPadding, 3);
                cachedFooter2Slot = new androidx.compose.runtime.internal.e(-90144610, true, footer2Content);
                composerImpl.g0(cachedFooter2Slot);
            }
            Function2 accessTokenCallback7 = (Function2) cachedFooter2Slot;
            int thirdChanged = (dirty & 0x380000) == 1048576 ? 1 : 0;
            Object cachedThirdSlot = composerImpl.L();
            if (thirdChanged != 0 || cachedThirdSlot == empty) {
                BoxedContentLambda thirdContent = new BoxedContentLambda(2, accessTokenCallback3);
                cachedThirdSlot = new androidx.compose.runtime.internal.e(-948199277, true, thirdContent);
                composerImpl.g0(cachedThirdSlot);
            }
            Function2 accessTokenCallback8 = (Function2) cachedThirdSlot;
            int contentChanged = (dirty & 0x1c00000) == 8388608 ? 1 : 0;
            Object cachedContentSlot = composerImpl.L();
            if (contentChanged != 0 || cachedContentSlot == empty) {
                ContentSlotLambda content = new ContentSlotLambda(4, contentCallback, combinedPaddingValues);
                cachedContentSlot = new androidx.compose.runtime.internal.e(357107242, true, content);
                composerImpl.g0(cachedContentSlot);
            }
            Function2 accessTokenCallback9 = (Function2) cachedContentSlot;
            // count (bits 1-3 equal 4) and padding (bits 16-18 equal 131072) have no slot of their
            // own and enter only here. The state and measuredPadding are not checked because their
            // identity never changes.
            boolean invalid = (dirty & 0x70000) == 131072 | composerImpl.f(accessTokenCallback4) | composerImpl.f(accessTokenCallback5)
                    | composerImpl.f(accessTokenCallback6) | (dirty & 0xe) == 4 | composerImpl.f(accessTokenCallback8)
                    | composerImpl.f(accessTokenCallback7) | composerImpl.f(accessTokenCallback9);
            Object cachedPolicy = composerImpl.L();
            if (invalid || cachedPolicy == empty) {
                // Receives the same mutableState and measuredPadding instances that
                // CombinedPaddingValues and the footer2 slot hold.
                ScaffoldMeasurePolicy measurePolicy = new ScaffoldMeasurePolicy(padding, accessTokenCallback4, accessTokenCallback5, accessTokenCallback6, count, accessTokenCallback8, measuredPadding, accessTokenCallback7, accessTokenCallback9, mutableState);
                composerImpl.g0(measurePolicy);
                cachedPolicy = measurePolicy;
            }
            androidx.compose.ui.layout.a0_2.b(null, (Function2) cachedPolicy, composerImpl, 0, 1);
        } else {
            composerImpl.R();
        }
        androidx.compose.runtime.w1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new SwitchListItemSlotLambda(count, footer, footer2, accessTokenCallback, accessTokenCallback2, padding, accessTokenCallback3, contentCallback, changed);
        }
    }
}
