/*
 * Settles the offset held in offsetState. If the offset is below 0.9 times threshold, onSnap runs
 * first. Then the value is passed to AccountSignOut.clamp with threshold and maxValue and written
 * back.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.e1_2;

import comparisons.AccountSignOut;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unit.BrushSettingsDp;

public final class BrushSettingsSnapAction implements Function0 {
    public final float threshold;
    public final Function0 onSnap;
    public final float maxValue;
    public final e1_2 offsetState;

    public BrushSettingsSnapAction(float threshold, Function0 onSnap, float maxValue, e1_2 offsetState) {
        this.threshold = threshold;
        this.onSnap = onSnap;
        this.maxValue = maxValue;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        e1_2 state = offsetState;
        // For example, threshold 100 gives a trigger of 90, so an offset of 80 calls onSnap and an
        // offset of 95 does not.
        if (BrushSettingsDp.compare(((BrushSettingsDp) state.getValue()).value, 0.9f * threshold) < 0) {
            onSnap.invoke();
        }
        // The value is read again after onSnap, so any change onSnap makes to the state is what
        // goes into the clamp.
        float currentValue = ((BrushSettingsDp) state.getValue()).value;
        float rawResult = ((BrushSettingsDp) AccountSignOut.clamp(
                new BrushSettingsDp(currentValue),
                new BrushSettingsDp(threshold),
                new BrushSettingsDp(maxValue)
        )).value;
        state.setValue(new BrushSettingsDp(rawResult));
        return Unit.INSTANCE;
    }
}
