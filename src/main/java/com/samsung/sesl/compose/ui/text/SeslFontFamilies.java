package com.samsung.sesl.compose.ui.text;

import androidx.compose.runtime.d1_2;
import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.f_2;
import androidx.compose.runtime.h0_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.text.font.l_2;

import com.samsung.sesl.compose.foundation.SeslCompositionLocals;
import com.samsung.sesl.compose.utils.ext.LazyHolder;

import app.utils.PermissionUtils;

import app.callbacks.AccessTokenCallback;

public abstract class SeslFontFamilies {
    /**
     * Returns a font family derived from the LocalFifth value and the lazily built base family.
     */
    public static final l_2 rememberSeslFontFamily(k_2 composer) {
        l_2 fontFamily = (l_2) LazyHolder.value.getValue();
        v_2 localFifth = SeslCompositionLocals.LocalFifth;
        h0_2 composerImpl = (h0_2) composer;
        int fifthValue = ((Number) composerImpl.j(localFifth)).intValue();
        // Slots are read positionally in this fixed order on every composition. Reordering or
        // skipping one of these blocks would pair values with the wrong slot.
        Object intStateSlot = composerImpl.L();
        f_2 emptySlot = androidx.compose.runtime.j.a;
        if (intStateSlot == emptySlot) {
            intStateSlot = q_2.E(fifthValue);
            composerImpl.g0(intStateSlot);
        }
        d1_2 intState = (d1_2) intStateSlot;
        boolean changed = composerImpl.f(fontFamily);
        Object familySlot = composerImpl.L();
        // Rebuilt only when the base family changes or the slot is empty. A new fifth value alone
        // keeps the stored state.
        if (changed || familySlot == emptySlot) {
            familySlot = q_2.H(PermissionUtils.resolveFontFamily(null, fifthValue, fontFamily));
            composerImpl.g0(familySlot);
        }
        e1_2 familyState = (e1_2) familySlot;
        Integer boxedFifthValue = fifthValue;
        // Uses | rather than || so every key check runs and is recorded each pass, even after an
        // earlier one reports a change.
        boolean keysChanged = composerImpl.d(fifthValue) | composerImpl.f(familyState) | composerImpl.f(fontFamily);
        Object effectSlot = composerImpl.L();
        if (keysChanged || effectSlot == emptySlot) {
            FontFamily_phoneKt$rememberSeslFontFamily$1$1 effectBlock = new FontFamily_phoneKt$rememberSeslFontFamily$1$1(intState, fifthValue, fontFamily, familyState, null);
            composerImpl.g0(effectBlock);
            effectSlot = effectBlock;
        }
        q_2.g(fontFamily, boxedFifthValue, (AccessTokenCallback) effectSlot, composer);
        return (l_2) familyState.getValue();
    }
}
