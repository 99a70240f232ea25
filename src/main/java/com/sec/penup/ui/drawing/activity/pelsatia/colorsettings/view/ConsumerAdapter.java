package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import java.util.function.Consumer;

import app.analytics.DispatchFunction;

import com.sec.penup.common.ActionDispatcher;
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSwatchBinder;

import callbacks.ActionCallback;

/**
 * Passes a value to a callback whose type is chosen by kind; the function's runtime type must
 * match kind, or the cast throws.
 */
public final class ConsumerAdapter implements Consumer {
    public final int kind;

    public final ActionCallback function;

    public ConsumerAdapter(ActionCallback actionCallback, int kind) {
        this.kind = kind;
        this.function = actionCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kinds 1 and 4 take the same path; every kind from 6 up goes to PaletteIndexCallback.
        switch (this.kind) {
            case 0:
                ((ActionDispatcher) this.function).invoke(obj);
                return;
            case 1:
                ((DispatchFunction) this.function).invoke(obj);
                return;
            case 2:
                ((androidx.compose.foundation.b_2) this.function).invoke(obj);
                return;
            case 3:
                ((BrushSwatchBinder) this.function).invoke(obj);
                return;
            case 4:
                ((DispatchFunction) this.function).invoke(obj);
                return;
            case 5:
                ((ColorSettingsMeasureBlock) this.function).invoke(obj);
                return;
            default:
                ((PaletteIndexCallback) this.function).invoke(obj);
                return;
        }
    }
}
