/*
 * Wraps a string as a composable lambda taking a Composer and change flags, and renders it through
 * one of three text composables picked by mode. Mode 0 checks the flags and may skip. Modes 1 and
 * 2 forward to BrushSettingsViewKt.SectionTitle or h9.a_2.d with forced flags.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.material3.r3_2;
import androidx.compose.runtime.Composer;

import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsViewKt;

import kotlin.Unit;

public final class TextLabelContent implements Function2 {
    /**
     * 0 renders inline text, 1 calls SectionTitle, and any other value calls h9.a_2.d. The
     * one-argument constructor always picks 0.
     */
    public final int mode;
    public final String text;

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = ((Integer) p1).intValue();
                Composer composerImpl = (Composer) composer;
                // Compose may skip only when the low two bits equal 2. For example, flags 2 may
                // skip, while 3 or 0 run the text call.
                if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    r3_2.b(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) p0;
                BrushSettingsViewKt.SectionTitle(this.text, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                Composer composer3 = (Composer) p0;
                h9.a_2.d(this.text, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    public TextLabelContent(String text, int flags, int mode) {
        this.mode = mode;
        this.text = text;
    }

    public TextLabelContent(String text) {
        this.mode = 0;
        this.text = text;
    }
}
