/*
 * Applies a dragged value to one end of a size or opacity range while keeping it on the allowed
 * side of a limit read from limitState. caseIndex picks the field: 0 maxSize, 1 minSize, 2
 * maxOpacity, any other index minOpacity; 0 and 2 raise values below the limit, while 1 and the
 * default lower values above it. Each call also updates flagState, stores the clamped value in
 * valueState, writes it into the active penProperty, calls BrushAttributeViews.incrementCounter
 * and sets the holder's d flow to true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.profileinstaller.BrushEditState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BrushRangeClampUpdater implements Function2 {
    public final int caseIndex;
    public final BrushEditState stateHolder;
    /**
     * Holds a Number that bounds the value; it is read on every call, so a change to it takes
     * effect on the next drag without rebuilding this object.
     */
    public final MutableState limitState;
    /**
     * Set to true when a clamp happens while the second argument is true, and set to false
     * whenever the value is already within the limit.
     */
    public final MutableState flagState;
    public final MutableState valueState;

    public BrushRangeClampUpdater(BrushEditState stateHolder, MutableState limitState, MutableState flagState, MutableState valueState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateHolder = stateHolder;
        this.limitState = limitState;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int caseIndex = this.caseIndex;
        // Both arguments are unboxed before the switch, so a null value or a null active flag
        // throws before any state changes.
        float value = (Float) object;
        boolean active = (Boolean) object2;
        switch (caseIndex) {
            case 0: {
                // the maximum size may not fall below the limit
                State limit = this.limitState;
                float limitValue = ((Number) limit.getValue()).floatValue();
                MutableState flag = this.flagState;
                // Example with a limit of 20: a value of 12 becomes 20, and the flag turns true if
                // active is true but keeps its old value if active is false; a value of 35 is kept
                // and the flag turns false.
                if (value < limitValue) {
                    // The limit is read a second time here, and the clamp uses this second read.
                    float currentLimit = ((Number) limit.getValue()).floatValue();
                    if (value < currentLimit) {
                        value = currentLimit;
                    }
                    if (active) {
                        flag.setValue(Boolean.TRUE);
                    }
                } else {
                    flag.setValue(Boolean.FALSE);
                }
                Float boxedValue = value;
                // The clamped value, not the raw input, is stored here and written to the brush,
                // so the UI state and penProperty hold the same number.
                this.valueState.setValue(boxedValue);
                BrushEditState holder = this.stateHolder;
                holder.activeAttributeInfo().penProperty.maxSize = value;
                BrushAttributeViews.incrementCounter(holder);
                Boolean changed = true;
                ((MutableStateFlow) holder.d).setValue(changed);
                break;
            }
            case 1: {
                // the minimum size may not rise above the limit
                State limit = this.limitState;
                float limitValue = ((Number) limit.getValue()).floatValue();
                MutableState flag = this.flagState;
                // Mirror of the maximum case: with a limit of 20, a value of 31 becomes 20, while
                // a value of exactly 20 counts as within range and clears the flag.
                if (value > limitValue) {
                    float currentLimit = ((Number) limit.getValue()).floatValue();
                    if (value > currentLimit) {
                        value = currentLimit;
                    }
                    if (active) {
                        flag.setValue(Boolean.TRUE);
                    }
                } else {
                    flag.setValue(Boolean.FALSE);
                }
                Float boxedValue = value;
                this.valueState.setValue(boxedValue);
                BrushEditState holder = this.stateHolder;
                holder.activeAttributeInfo().penProperty.minSize = value;
                BrushAttributeViews.incrementCounter(holder);
                Boolean changed = true;
                ((MutableStateFlow) holder.d).setValue(changed);
                break;
            }
            case 2: {
                // the maximum opacity may not fall below the limit
                State limit = this.limitState;
                float limitValue = ((Number) limit.getValue()).floatValue();
                MutableState flag = this.flagState;
                // Same lower-bound rule as maxSize, applied to maxOpacity.
                if (value < limitValue) {
                    float currentLimit = ((Number) limit.getValue()).floatValue();
                    if (value < currentLimit) {
                        value = currentLimit;
                    }
                    if (active) {
                        flag.setValue(Boolean.TRUE);
                    }
                } else {
                    flag.setValue(Boolean.FALSE);
                }
                Float boxedValue = value;
                this.valueState.setValue(boxedValue);
                BrushEditState holder = this.stateHolder;
                holder.activeAttributeInfo().penProperty.maxOpacity = value;
                BrushAttributeViews.incrementCounter(holder);
                Boolean changed = true;
                ((MutableStateFlow) holder.d).setValue(changed);
                break;
            }
            default: {
                // the minimum opacity may not rise above the limit
                State limit = this.limitState;
                float limitValue = ((Number) limit.getValue()).floatValue();
                MutableState flag = this.flagState;
                if (value > limitValue) {
                    float currentLimit = ((Number) limit.getValue()).floatValue();
                    if (value > currentLimit) {
                        value = currentLimit;
                    }
                    if (active) {
                        flag.setValue(Boolean.TRUE);
                    }
                } else {
                    flag.setValue(Boolean.FALSE);
                }
                Float boxedValue = value;
                this.valueState.setValue(boxedValue);
                BrushEditState holder = this.stateHolder;
                holder.activeAttributeInfo().penProperty.minOpacity = value;
                BrushAttributeViews.incrementCounter(holder);
                Boolean changed = true;
                ((MutableStateFlow) holder.d).setValue(changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
