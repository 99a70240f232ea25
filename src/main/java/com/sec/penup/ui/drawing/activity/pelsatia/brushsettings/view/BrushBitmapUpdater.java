/*
 * Handles a new value picked for one brush attribute by storing it in the given Compose state,
 * writing it into the active attribute info of the BrushEditState, calling
 * BrushAttributeViews.incrementCounter and setting the holder's d flow to true. The caseIndex
 * fixed at construction picks the target: 0 writes the shape bitmap, 1 the grain bitmap, and any
 * other index treats the argument as a Boolean tip-animation setting.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.profileinstaller.BrushEditState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BrushBitmapUpdater implements Function1 {
    public final int caseIndex;
    public final BrushEditState stateHolder;
    public final MutableState valueState;

    public BrushBitmapUpdater(BrushEditState stateHolder, MutableState valueState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateHolder = stateHolder;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0: {
                Bitmap bitmap = (Bitmap) value;
                this.valueState.setValue(bitmap);
                // The field is written before the counter and flow update, so the new bitmap is
                // already in place when d becomes true.
                this.stateHolder.activeAttributeInfo().shapeAttribute.bitmap = bitmap;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean bl = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(bl);
                break;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) value;
                this.valueState.setValue(bitmap);
                this.stateHolder.activeAttributeInfo().grainAttribute.bitmap = bitmap;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean bl = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(bl);
                break;
            }
            default: {
                // A null argument fails the unboxing on the next line, before any state has
                // changed; in the bitmap cases a null is cast and stored as is.
                Boolean enabled = (Boolean) value;
                boolean enabledValue = enabled;
                this.valueState.setValue(enabled);
                this.stateHolder.activeAttributeInfo().penTaperAttribute.tipAnimation = enabledValue;
                BrushAttributeViews.incrementCounter(this.stateHolder);
                Boolean bl = true;
                ((MutableStateFlow) this.stateHolder.d).setValue(bl);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
