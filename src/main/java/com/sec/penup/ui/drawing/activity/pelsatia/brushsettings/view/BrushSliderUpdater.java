/*
 * Turns a slider change into an update of one float brush setting, with caseIndex, fixed at
 * construction, choosing the setting. For most indices the Boolean second argument, the value
 * state, the value and the BrushEditState go to RegistryHelpers.setValueAndGetBrushInfo, and the
 * float is written into a field of the object it returns. Index 6 and the default instead store
 * the value in valueState directly and call setSize or setColorAlpha on the BrushItem held in the
 * holder's c field. Every case ends by calling BrushAttributeViews.incrementCounter and setting
 * the holder's d flow to true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import androidx.compose.runtime.MutableState;
import androidx.profileinstaller.BrushEditState;

import kotlin.jvm.functions.Function2;

import com.sec.penup.account.RegistryHelpers;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BrushSliderUpdater implements Function2 {
    public final int caseIndex;
    public final BrushEditState stateHolder;
    /**
     * Compose state for the slider's own value; in case 6 and the default it is set here, while in
     * the other cases it is handed to the helper.
     */
    public final MutableState valueState;

    /**
     * The same instance always writes the same field because caseIndex is final; a slider that
     * needs a different field needs its own instance with another index.
     */
    public BrushSliderUpdater(BrushEditState stateHolder, MutableState valueState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateHolder = stateHolder;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Only the first argument is cast before the switch; the second is cast to Boolean only in
        // the cases that use it, so case 6 and the default accept any second argument. A null
        // first argument throws when unboxed to floatValue in whichever case runs.
        Float value = (Float) object;
        switch (this.caseIndex) {
            // Indices 0 and 1 write the shape attribute's scatter and rotation.
            case 0: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                // The helper call is evaluated first and the field of its returned object is
                // assigned afterwards, so whatever the helper does with the Boolean and the state
                // runs before the brush field changes.
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).shapeAttribute.scatter = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                // MutableStateFlow does not emit a value equal to its current one, so setting true
                // again while d already holds true emits nothing new; incrementCounter still runs
                // on every call.
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 1: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                // Shape rotation here is a different field from the grain rotation written at
                // index 4.
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).shapeAttribute.rotation = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Indices 2 to 5 target the grain attribute: movement, scale, rotation and depth, in
            // that order.
            case 2: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).grainAttribute.movement = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 3: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                // A grain scale of 1.5 is stored as 1.5; no case in this method clamps or rescales
                // the value.
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).grainAttribute.scale = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 4: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).grainAttribute.rotation = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 5: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).grainAttribute.depth = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Index 6 bypasses the helper and ignores the second argument: the value goes straight
            // into valueState and then into BrushItem.setSize, so a slider at 12.5 calls
            // setSize(12.5f).
            case 6: {
                float floatValue = value;
                this.valueState.setValue(value);
                // The holder's c field is cast to BrushItem; any other object there throws
                // ClassCastException after valueState has already been updated.
                BrushItem brushItem = (BrushItem) this.stateHolder.c;
                brushItem.setSize(floatValue);
                // incrementCounter and the d update follow the BrushItem call, the same order as
                // in the helper cases.
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Indices 7 to 11 target the pen taper attribute: frontTipSize, endTipSize, size,
            // opacity and tip.
            case 7: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTaperAttribute.frontTipSize = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 8: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTaperAttribute.endTipSize = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 9: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTaperAttribute.size = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 10: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTaperAttribute.opacity = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 11: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTaperAttribute.tip = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Indices 12 to 14 target the stroke path attribute: spacing, jitter and fallOff.
            case 12: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).strokePathAttribute.spacing = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 13: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).strokePathAttribute.jitter = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 14: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).strokePathAttribute.fallOff = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Indices 15 to 17 target the pen pressure attribute: size, opacity and flow.
            case 15: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                // Pressure size is a separate field from the brush size set at index 6 and from
                // the taper size set at index 9.
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penPressureAttribute.size = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 16: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penPressureAttribute.opacity = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 17: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penPressureAttribute.flow = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // Indices 18 to 21 target the pen tilt attribute: degree, opacity, gradation and size.
            case 18: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                // The float is stored unchanged whatever its range, so a degree value of 45 is
                // written as 45.0.
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTiltAttribute.degree = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 19: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTiltAttribute.opacity = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 20: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTiltAttribute.gradation = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            case 21: {
                float floatValue = value;
                Boolean bl = (Boolean) object2;
                RegistryHelpers.setValueAndGetBrushInfo(bl, this.valueState, value, this.stateHolder).penTiltAttribute.size = floatValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
            // The default covers 22 and any other index outside 0 to 21, negatives included; like
            // index 6 it sets valueState directly and passes the float to the BrushItem's
            // setColorAlpha.
            default: {
                float floatValue = value;
                this.valueState.setValue(value);
                BrushItem brushItem = (BrushItem) this.stateHolder.c;
                brushItem.setColorAlpha(floatValue);
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean changed = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(changed);
                break;
            }
        }
        // Unit.INSTANCE is returned for every index, so the result carries no data.
        return Unit.INSTANCE;
    }
}
