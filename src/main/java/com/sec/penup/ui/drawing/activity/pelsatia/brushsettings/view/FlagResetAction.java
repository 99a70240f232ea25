/*
 * Resets one Compose flag when invoked: every caseIndex other than 10 sets flagState to false,
 * while index 10 sets it to true. The index is fixed at construction, and each call returns
 * Unit.INSTANCE.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final int caseIndex;
    public final MutableState flagState;

    public FlagResetAction(MutableState flagState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 9, 11 and any other value, negatives included, all lead to a false write;
        // only 10 differs.
        switch (this.caseIndex) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 2:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 3:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 4:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 5:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 6:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 7:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 8:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 9:
                this.flagState.setValue(Boolean.FALSE);
                break;
            case 10:
                // Index 10 is the single case that writes true, so an instance built with 10 turns
                // the flag on every time it runs instead of off.
                this.flagState.setValue(Boolean.TRUE);
                break;
            case 11:
                this.flagState.setValue(Boolean.FALSE);
                break;
            default:
                this.flagState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
