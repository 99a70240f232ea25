/*
 * Returns a font family for the current composition. It starts from a lazily held family and
 * resolves it together with an integer read from a composition local. Three remembered slots are
 * read in a fixed order: an int state, a state holding the resolved family, and an effect block.
 * Each slot is created when it is first found empty and rebuilt when its keys change.
 */
package com.samsung.sesl.compose.ui.text;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.f_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.v_2;
import androidx.compose.ui.text.font.l_2;

import com.samsung.sesl.compose.foundation.SeslCompositionLocals;
import com.samsung.sesl.compose.utils.ext.LazyHolder;

import app.utils.PermissionUtils;

public abstract class SeslFontFamilies {
    public static final l_2 rememberSeslFontFamily(Composer composer) {
        l_2 fontFamily = (l_2) LazyHolder.value.getValue();
        v_2 localFifth = SeslCompositionLocals.LocalFifth;
        Composer composerImpl = (Composer) composer;
        int fifthValue = ((Number) composerImpl.consume(localFifth)).intValue();
        // Remembered slots are matched by call order, so these three remember steps must not be
        // reordered or made conditional.
        Object intStateSlot = composerImpl.rememberedValue();
        f_2 emptySlot = Composer.Companion.getEmpty();
        if (intStateSlot == emptySlot) {
            intStateSlot = q_2.E(fifthValue);
            composerImpl.updateRememberedValue(intStateSlot);
        }
        MutableIntState intState = (MutableIntState) intStateSlot;
        boolean changed = composerImpl.changed(fontFamily);
        Object familySlot = composerImpl.rememberedValue();
        // The stored family is recomputed only when the lazily held family differs from the last
        // composition, or on first composition.
        if (changed || familySlot == emptySlot) {
            familySlot = q_2.H(PermissionUtils.resolveFontFamily(null, fifthValue, fontFamily));
            composerImpl.updateRememberedValue(familySlot);
        }
        MutableState familyState = (MutableState) familySlot;
        Integer boxedFifthValue = fifthValue;
        // The non-short-circuit | makes all three changed calls run each time, which keeps the
        // composer's slot sequence aligned.
        boolean keysChanged = composerImpl.changed(fifthValue) | composerImpl.changed(familyState) | composerImpl.changed(fontFamily);
        Object effectSlot = composerImpl.rememberedValue();
        if (keysChanged || effectSlot == emptySlot) {
            FontFamily_phoneKt$rememberSeslFontFamily$1$1 effectBlock = new FontFamily_phoneKt$rememberSeslFontFamily$1$1(intState, fifthValue, fontFamily, familyState, null);
            composerImpl.updateRememberedValue(effectBlock);
            effectSlot = effectBlock;
        }
        q_2.g(fontFamily, boxedFifthValue, (AccessTokenCallback) effectSlot, composer);
        // Reading the state value here subscribes this composition to later writes to familyState.
        return (l_2) familyState.getValue();
    }
}
