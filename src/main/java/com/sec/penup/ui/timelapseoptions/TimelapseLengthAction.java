/*
 * Click action for a timelapse length option. A preset passes its length to onSelect. The custom
 * option only sets state to true, and only when a custom value already exists. With isCustom true
 * and customValue null, the call does nothing.
 */
package com.sec.penup.ui.timelapseoptions;

import androidx.compose.runtime.e1_2;

import com.sec.penup.common.timelapse.TimelapseLength;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TimelapseLengthAction implements Function0 {
    public final yd.j onSelect;
    public final TimelapseLength length;
    public final e1_2 state;
    public final boolean isCustom;
    public final Integer customValue;

    public TimelapseLengthAction(boolean isCustom, Integer customValue, yd.j onSelect, TimelapseLength length, e1_2 state) {
        this.isCustom = isCustom;
        this.customValue = customValue;
        this.onSelect = onSelect;
        this.length = length;
        this.state = state;
    }

    @Override
    public Object invoke() {
        if (isCustom) {
            if (customValue != null) {
                state.setValue(true);
            }
        } else {
            onSelect.invoke(length);
        }
        return Unit.INSTANCE;
    }
}
