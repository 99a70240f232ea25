/*
 * Runs one of two small composable slot bodies, chosen by switchId. Case 0 reads the stored object
 * as a SeslRoundedCornerShape and passes it to material3 m3_2.a, together with the value s5.a_2.f
 * gives for the popup BackgroundColor token and SeslComposables2.popupContent. Any other switchId
 * reads the stored object as a String and gives it as text to material3 r3_2.b, leaving the other
 * arguments at defaults. Both cases skip their body when the change flags allow it.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import com.samsung.sesl.compose.component.tokens.SeslPopupColorSchemeKeyTokens;
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape;

public final class ComposableSlotLambda implements Function2 {

    public final int switchId;

    /**
     * Holds a SeslRoundedCornerShape when switchId is 0 and a String for any other value; if the
     * type does not match, the cast in invoke throws.
     */
    public final Object clipShape;

    public ComposableSlotLambda(Object clipShape2, int i) {
        this.switchId = i;
        this.clipShape = clipShape2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (switchId) {
            case 0:
                {
                    SeslRoundedCornerShape roundedCornerShape = (SeslRoundedCornerShape) clipShape;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // The same test as the other lambdas here: low bits equal to 2 let the
                    // composer skip, and bit 0 forces execution.
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = 1 & changed;
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.shouldExecute(shouldCompose, forceFlag)) {
                        androidx.compose.foundation.layout.j0_2 fillModifier = androidx.compose.foundation.layout.g2_2.c;
                        // Read for its class initialization side effect
                        float popupSize = PopupDimens.size;
                        androidx.compose.material3.m3_2.a(fillModifier, roundedCornerShape,
                                s5.a_2.f(SeslPopupColorSchemeKeyTokens.BackgroundColor, composer), 0L, 0.0F, 0, null,
                                SeslComposables2.popupContent, composer, 14352390, 24);
                    } else {
                        composerImpl.skipToGroupEndFallback(composerImpl);
                    }
                    return unit;
                }
            default:
                {
                    // Whatever its field name, clipShape is read as the text in this branch.
                    String text = (String) clipShape;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldCompose = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.shouldExecute(shouldCompose, forceFlag)) {
                        androidx.compose.material3.r3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
