/*
 * Steps a slider value by one and reports it through onValueChange, with false as the second
 * argument. Type 0 decrements and floors the result at range start; any other type increments and
 * caps it at range end.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.ranges.ClosedFloatingPointRange;

public final class BrushSettingsStepAction implements Function0 {
    public final int type;
    public final float value;
    public final Function2 onValueChange;
    public final ClosedFloatingPointRange range;

    public BrushSettingsStepAction(float value, Function2 onValueChange, ClosedFloatingPointRange range, int type) {
        this.type = type;
        this.value = value;
        this.onValueChange = onValueChange;
        this.range = range;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                float newValue = value - 1f;
                // range.getStart must return a Float, because it is cast. For example, value 0.5
                // with start 0 gives -0.5, so 0 is sent, while value 3 with start 0 sends 2.
                float minValue = (Float) range.getStart();
                Float clamped = newValue < minValue ? minValue : newValue;
                Boolean isInputMethod = false;
                onValueChange.invoke(clamped, isInputMethod);
                break;
            }
            default: {
                // Only the upper bound is checked on this side. For example, value 9.5 with end 10
                // gives 10.5, so 10 is sent.
                float newValue = value + 1f;
                float maxValue = (Float) range.getEndInclusive();
                Float clamped = newValue > maxValue ? maxValue : newValue;
                Boolean isInputMethod = false;
                onValueChange.invoke(clamped, isInputMethod);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
