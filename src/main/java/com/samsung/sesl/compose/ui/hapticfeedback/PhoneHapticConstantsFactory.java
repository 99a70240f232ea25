package com.samsung.sesl.compose.ui.hapticfeedback;

import app.blur.BlurEffects;

import kotlin.jvm.functions.Function0;

/**
 * Builds the phone haptic constants. After the function, effect 27 is passed as the switch effect, and
 * effect 1 last, as the click effect.
 */
public final class PhoneHapticConstantsFactory implements Function0 {
    @Override
    public final Object invoke() {
        BlurEffects helper = BlurEffects.DEFAULT;
        HapticFeedbackConstants_phoneKt$SeslPhoneHapticFeedbackConstants$2$1 canHapticFeedback = new HapticFeedbackConstants_phoneKt$SeslPhoneHapticFeedbackConstants$2$1(helper);
        int effectSwitch = BlurEffects.resolveEffect(27);
        int effectClick = BlurEffects.resolveEffect(1);
        return new SeslHapticFeedbackConstants(canHapticFeedback, effectSwitch, effectClick);
    }
}
